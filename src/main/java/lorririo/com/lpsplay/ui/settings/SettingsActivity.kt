package lorririo.com.lpsplay.ui.settings

import android.content.Intent
import android.os.Bundle
import android.widget.ListView
import androidx.lifecycle.ViewModelProvider
import lorririo.com.lpsplay.R
import lorririo.com.lpsplay.databinding.ActivitySettingsBinding
import lorririo.com.lpsplay.dataengine.datamodel.ROWID
import lorririo.com.lpsplay.dataengine.datamodel.SharedData
import lorririo.com.lpsplay.dataengine.datamodel.UserTokenRequestModel
import lorririo.com.lpsplay.network.ServiceRequest
import lorririo.com.lpsplay.ui.ContactUsActivity
import lorririo.com.lpsplay.ui.auth.login.LoginActivity
import lorririo.com.lpsplay.ui.favorite.ActivityFavorite
import lorririo.com.lpsplay.ui.myAccount.MyAccountActivity
import lorririo.com.lpsplay.ui.paymentHistory.ActivityPayment
import lorririo.com.lpsplay.ui.qrScanner.ActivityQRScanner
import lorririo.com.lpsplay.ui.unsubscribe.ActivityMySubscription
import lorririo.com.lpsplay.util.BaseActivity
import lorririo.com.lpsplay.util.Utility
import lorririo.com.lpsplay.util.showAlert
import lorririo.com.lpsplay.util.showToast

class SettingsActivity : BaseActivity() {
    private val LOGIN_ACTIVITY_REQUEST_CODE = 102
    /**
     * Request code that deleteAccount passes to startActivityForResult; onActivityResult matches
     * it to continue the account deletion once login returns.
     */
    private val DELETE_ACTION_LOGIN_ACTIVITY_REQUEST_CODE = 103
    private lateinit var vm: SettingsViewModel
    lateinit var binding: ActivitySettingsBinding

    companion object {
        /**
         * Preference key under which the device registration token is stored; notificationAction
         * reads it when notifications are switched back on.
         */
        private const val notificationKeyName = "Device_Registration_Key"
    }

    /**
     * The list is rebuilt here so that changes made on other screens, such as a login or a changed
     * notification preference, show up when the user returns.
     */
    override fun onResume() {
        super.onResume()
        populateSettingList()
    }

    override fun onRestart() {
        super.onRestart()
        populateSettingList()
    }

    /**
     * The binding must be inflated and vm assigned before populateSettingList runs, because that
     * method reads rows from vm and looks up the list view in the inflated layout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        vm = ViewModelProvider(this).get(SettingsViewModel::class.java)

        binding.settingsBack.setOnClickListener {
            onBackPressed()
        }

        populateSettingList()
    }

    /**
     * Continues the deletion flow started in deleteAccount. It only acts when the login screen
     * finished with RESULT_OK for the delete request code. It then asks for a second confirmation
     * before calling the server.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == RESULT_OK) {
            if (requestCode == DELETE_ACTION_LOGIN_ACTIVITY_REQUEST_CODE) {
                showAlert(
                    this, "Are you sure, you still want to delete your account?" +
                            " Once deleted account can not be recovered.", true
                ) {
                    if (it) {
                        showSpinner()
                        vm.deleteUser()
                        // The deleteUser LiveData carries the server reply. A response code of 200
                        // counts as success; a null reply or any other code only shows the generic
                        // error toast.
                        vm.deleteUser.observe(this) {
                            hideSpinner()
                            if (it != null && it.code == 200) {
                                // On success the local session is cleared and the list is rebuilt
                                // so it shows the logged-out rows. The activity finishes once the
                                // user dismisses the confirmation alert.
                                logOut()
                                populateSettingList()
                                showAlert(
                                    this, getString(R.string.account_deleted),
                                    false
                                ) {
                                    finish()
                                }
                            } else {
                                showToast(this, getString(R.string.app_generic_error))
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds a fresh adapter from the rows vm returns on each call and replaces the list's adapter
     * and click listener. Calling it again is how every action here refreshes the screen after a
     * state change.
     */
    fun populateSettingList() {
        val settings = vm.getSettingsDataSource()

        val listView: ListView = findViewById(R.id.settings_list)
        val adapter = SettingsAdapter(this, settings)
        listView.setAdapter(adapter)
        listView.setOnItemClickListener { _, _, i, _ ->

            when (settings[i].rowID) {
                ROWID.FAVORITE -> {
                    moveToFavorites()
                }
                ROWID.SUBSCRIPTION -> {
                    moveToSubscription()
                }
                ROWID.WALLET -> {
                    moveToWallet()
                }
                ROWID.ACTIVATETV -> {
                    activateTV()
                }
                ROWID.ACCOUNT -> {
                    moveToMyAccount()
                }
                ROWID.CONTACT_US -> {
                    // These title strings are sent as the page type to vm.getStaticPage. The
                    // server's description for that page is then shown as HTML.
                    getStaticPage("Contact Us")
                }
                ROWID.TESTCONNECTION -> {
                    // The speed-test page opens through openLink inside WebActivity rather than in
                    // an external browser.
                    openLink("https://www.fast.com")
                }
                ROWID.TNC -> {
                    getStaticPage("Terms & Conditions")
                }
                ROWID.PRIVACY -> {
                    getStaticPage("Privacy Policy")
                }
                ROWID.ABOUT_US -> {
                    getStaticPage("About Us")
                }
                ROWID.SHARE -> {
                    shareApp()
                }
                ROWID.FAQ -> {
                    getStaticPage("Faqs")
                }
                ROWID.REFUNDPOLICY -> {
                    getStaticPage("Refund Policy")
                }
                ROWID.LOGOUT -> {
                    logInOut()
                }
                ROWID.DELETE -> {
                    deleteAccount()
                }

                else -> {
                    println("I don't know anything about it")
                }
            }
        }

        // The notification switch inside a row reports through this adapter callback instead of
        // through the item click listener.
        adapter.didSelectNotification = {
            notificationAction(it)
        }
    }

    /**
     * Requests the page and observes vm.staticPage. The HTML description opens only when the
     * response code is 200 and the description is non-null; otherwise nothing is shown.
     */
    private fun getStaticPage(pageType: String) {
        vm.getStaticPage(pageType)
        vm.staticPage.observe(this) {
            if (it != null && it.code == 200)
                showHTMLText(it.data?.desc)
        }
    }


    /**
     * Goes ahead only when checkLogin() returns false. Even then, the QR scanner opens only after
     * a successful biometric check.
     */
    private fun activateTV() {
        if (!checkLogin()) {
            biometricAuthenticate {
                if (it) {
                    val intent = Intent(this, ActivityQRScanner::class.java)

                    startActivity(intent)
                }
            }
        }
    }

    /**
     * Requires a successful biometric check and a confirmation, then logs out and opens
     * LoginActivity for a result. The actual deletion happens in onActivityResult after the user
     * logs in again and confirms a second time.
     */
    private fun deleteAccount() {
        biometricAuthenticate {
            if (it) {
                showAlert(
                    this, "Are you sure, you want to delete your account?" +
                            " Once deleted account can not be recovered. To delete your account you " +
                            "need to authenticate first", true
                ) {
                    if (it) {
                        logOut()
                        // Stay alive so the login result comes back to onActivityResult
                        val i = Intent(this, LoginActivity::class.java)
                        startActivityForResult(i, DELETE_ACTION_LOGIN_ACTIVITY_REQUEST_CODE)
                    }
                }
            }
        }
    }


    /**
     * After the user confirms, the session is cleared and the list is rebuilt so the rows match
     * the logged-out state.
     */
    private fun logInOut() {
        if (!checkLogin()) {
            showAlert(this, "Are you sure, you want to log out", true) {
                if (it) {
                    logOut()
                    populateSettingList()
                }
            }
        }
    }

    /**
     * Wallet, favorites, subscription and account screens all follow the same rule: they open only
     * when checkLogin() returns false.
     */
    private fun moveToWallet() {
        if (!checkLogin()) {
            val i = Intent(this, ActivityPayment::class.java)
            startActivity(i)
        }
    }

    private fun moveToFavorites() {
        if (!checkLogin()) {
            val i = Intent(this, ActivityFavorite::class.java)
            startActivity(i)
        }
    }

    private fun moveToSubscription() {
        if (!checkLogin()) {
            val i = Intent(this, ActivityMySubscription::class.java)
            startActivity(i)
        }
    }

    private fun moveToMyAccount() {
        if (!checkLogin()) {
            val i = Intent(this, MyAccountActivity::class.java)
            startActivity(i)
        }
    }

    /**
     * The stored preference from vm.getNotificationPreference() decides the direction, and the
     * prompt text follows from it. Confirming when notifications are on saves "false" and sends a
     * fixed device token value. Confirming when they are off saves "true" and sends the stored
     * registration key.
     */
    private fun notificationAction(isChecked: Boolean) {
        val userPre = vm.getNotificationPreference()
        var msg = if (userPre)
            "Do you want to turn off all notifications ?" else "Do you want to turn on notification ?"
        showAlert(this, msg, true) {
            if (it) {
                if (userPre) {
                    Utility().saveProperty(getString(R.string.notification_key), "false")
                    val tokenRequest =
                        UserTokenRequestModel(deviceToken = "11")
                    ServiceRequest().setDeviceToken(
                        Utility().fetchCookie(),
                        tokenRequest
                    )
                } else {
                    Utility().saveProperty(getString(R.string.notification_key), "true")
                    val key = Utility().fetchProperty(notificationKeyName)

                    val tokenRequest =
                        UserTokenRequestModel(deviceToken = key)
                    ServiceRequest().setDeviceToken(
                        Utility().fetchCookie(),
                        tokenRequest
                    )
                }
                // The list is rebuilt on the UI thread on both the confirm and the cancel paths.
                // After a cancel, the switch therefore goes back to the stored preference.
                runOnUiThread {
                    populateSettingList()
                }
            } else {
                runOnUiThread {
                    populateSettingList()
                }
            }
        }
    }

    private fun contactUSAction() {
        startActivity(Intent(this, ContactUsActivity::class.java))
    }


    /**
     * Offers the plain-text promotion message through the system share chooser, with no chooser
     * title.
     */
    private fun shareApp() {
        val sendIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(
                Intent.EXTRA_TEXT,
                "Hey there !! LPS-Play is a IPTV application for regional viewing of local TV channels." +
                        " Checkout and Download this awesome app, https://play.google.com/store/apps/details?id=lorririo.com.lpsplay "
            )
            type = "text/plain"
        }

        val shareIntent = Intent.createChooser(sendIntent, null)
        startActivity(shareIntent)
    }

    /**
     * Null text opens nothing; otherwise WebActivity receives the HTML under the Web_text extra
     * key.
     */
    private fun showHTMLText(text: String?) {
        if (text != null) {
            val i = Intent(this, WebActivity::class.java)
            i.putExtra(
                getString(R.string.Web_text),
                text
            )
            startActivity(i)
        }
    }

    /**
     * A non-null link opens in WebActivity under the Web_link extra key. A null link shows a
     * network error toast and triggers SharedData.fetchConfigData with an empty callback.
     */
    private fun openLink(link: String?) {
        if (link != null) {

            val i = Intent(this, WebActivity::class.java)
            i.putExtra(
                getString(R.string.Web_link),
                link
            )
            startActivity(i)
        } else {
            showToast(this, getString(R.string.network_error_general))
            SharedData.fetchConfigData {
            }
        }
    }
}
