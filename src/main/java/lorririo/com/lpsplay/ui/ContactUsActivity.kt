package lorririo.com.lpsplay.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import lorririo.com.lpsplay.R
import lorririo.com.lpsplay.ui.myAccount.MyAccountActivity
import lorririo.com.lpsplay.util.BaseActivity
import lorririo.com.lpsplay.util.Utility
import lorririo.com.lpsplay.util.showAlert

/**
 * Call or mail the user's agent. The contact is the one My Account cached from the agent details,
 * so it is available only after that screen has loaded it once.
 */
class ContactUsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_contact_us)

        findViewById<View>(R.id.conatctUsBack).setOnClickListener {
            onBackPressed()
        }

        findViewById<View>(R.id.callUsButton).setOnClickListener {
            Utility().fetchProperty(MyAccountActivity.agentPhoneKey)?.let {
                startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$it")))
            } ?: showAlert("Agent number is not available", false) {}
        }

        findViewById<View>(R.id.mailUsbutton).setOnClickListener {
            Utility().fetchProperty(MyAccountActivity.agentEmailKey)?.let {
                startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$it")))
            } ?: showAlert("Agent email is not available", false) {}
        }
    }
}
