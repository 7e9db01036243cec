package lorririo.com.lpsplay.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import lorririo.com.lpsplay.R
import lorririo.com.lpsplay.ui.myAccount.MyAccountActivity
import lorririo.com.lpsplay.ui.myAccount.MyAccountViewModel
import lorririo.com.lpsplay.util.BaseActivity
import lorririo.com.lpsplay.util.Utility
import lorririo.com.lpsplay.util.showAlert

/**
 * Call or mail the user's agent: the contact My Account cached from the agent details, or fetched
 * here the same way when nothing is cached yet.
 */
class ContactUsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contact_us)

        findViewById<View>(R.id.conatctUsBack).setOnClickListener {
            onBackPressed()
        }

        findViewById<View>(R.id.callUsButton).setOnClickListener {
            withAgent(MyAccountActivity.agentPhoneKey, "Agent number is not available") {
                startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$it")))
            }
        }

        findViewById<View>(R.id.mailUsbutton).setOnClickListener {
            withAgent(MyAccountActivity.agentEmailKey, "Agent email is not available") {
                startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$it")))
            }
        }
    }

    // The agent's detail under [key]; when My Account has cached none, the details are fetched and cached as it does
    private fun withAgent(key: String, missing: String, action: (String) -> Unit) {
        Utility().fetchProperty(key)?.let { return action(it) }
        val viewModel = ViewModelProvider(this)[MyAccountViewModel::class.java]
        viewModel.fetchAgentDetails()
        viewModel.agentDetails.observe(this) { agent ->
            if (agent != null && agent.code == 200) MyAccountActivity.cacheAgent(agent.data)
            Utility().fetchProperty(key)?.let(action) ?: showAlert(missing, false) {}
        }
    }
}
