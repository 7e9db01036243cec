/*
 * Shows the account screen: a header with the stored user's name, email, initial, balance and
 * expiry date, and below it a settings list. onCreate sets the layout, gets the view model, wires
 * the back icon, then fills the header and the list. The list rows come from MyIPTVViewModel. A
 * tap is routed by the row's rowID to the subscription or payment screen.
 */
package lorririo.com.lpsplay.ui.myIPTV

import android.content.Intent
import android.os.Bundle
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import lorririo.com.lpsplay.R
import lorririo.com.lpsplay.dataengine.datamodel.ROWID
import lorririo.com.lpsplay.dataengine.datamodel.SharedData
import lorririo.com.lpsplay.dataengine.realmModel.UserAuthInfo
import lorririo.com.lpsplay.ui.paymentHistory.ActivityPayment
import lorririo.com.lpsplay.ui.settings.SettingsAdapter
import lorririo.com.lpsplay.ui.unsubscribe.ActivityMySubscription
import lorririo.com.lpsplay.util.BaseActivity

class ActivityMyIPTV : BaseActivity() {

    private lateinit var vm: MyIPTVViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_myiptv)
        // ViewModelProvider scopes the view model to this activity, so it and the Realm it opens
        // survive rotation and are released only through onCleared.
        vm = ViewModelProvider(this).get(MyIPTVViewModel::class.java)
        findViewById<ImageView>(R.id.settingsBack).setOnClickListener {
            onBackPressed()
        }
        setUpHeader()
        populateSettingList()
    }

    private fun setUpHeader() {

        val userName = findViewById<TextView>(R.id.header_name)
        val userEmail = findViewById<TextView>(R.id.header_email)
        val userInitial = findViewById<TextView>(R.id.userNameInitial)

        val userBalance = findViewById<TextView>(R.id.user_balance)
        val accountExpirationDate = findViewById<TextView>(R.id.user_account_expiry)

        // When no user info is returned, the let block is skipped and every header view keeps its
        // layout default.
        val userAuthInfo = UserAuthInfo().getUserInfo()
        userAuthInfo?.let {
            val initial =
                it.email?.first().toString().uppercase()
            userInitial.text = initial
            userName.text = it.name
            userEmail.text = it.email
            // The balance is rounded to two decimals by SharedData.roundTo and prefixed with the
            // rupee sign and a space.
            userBalance.text = "₹ ".plus(SharedData.roundTo(SharedData.currentBalance,2))
            accountExpirationDate.text = SharedData.accountExpiryDate()
        }
    }

    private fun populateSettingList() {

        val settingsCellData = vm.getSettingsDataSource()
        val settingsListView = findViewById<ListView>(R.id.settings_list)
        val adapter = SettingsAdapter(this, settingsCellData)
        settingsListView.adapter = adapter
        // position indexes straight into settingsCellData, the same list handed to the adapter, so
        // the adapter must show rows in that list's order.
        settingsListView.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
            val cellModel = settingsCellData[position]
            // Only SUBSCRIPTION and ACCOUNT rows open a screen; any other rowID just prints a line
            // and stays here.
            when (cellModel.rowID) {
                ROWID.SUBSCRIPTION -> {
                    moveToSubscription()
                }
                ROWID.ACCOUNT -> {
                    moveToMyWallet()
                }
                else -> {
                    println("I don't know anything about it")
                }
            }
        }
    }

    private fun moveToSubscription(){
        startActivity(Intent(this, ActivityMySubscription::class.java))
    }

    private fun moveToMyWallet() {
        startActivity(Intent(this, ActivityPayment::class.java))
    }
}
