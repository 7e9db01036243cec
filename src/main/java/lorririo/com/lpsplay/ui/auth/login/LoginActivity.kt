/*
 * Logs a user in with a phone number and password, has them pick a sub-profile, then loads
 * favourites, the active subscription and the balance before closing with RESULT_OK. Control runs
 * from onCreate or the sign-in button through authenticate, a sub-profile save step, a timed
 * delay, selectProfile and moveToDashboard. Each stage waits on an observer registered on a
 * LoginViewModel property with this activity as owner. Results go to SharedData fields and to
 * saved properties through Utility, and sub-profile names come from a Realm instance that lives as
 * long as the activity. A forgot-password flow hands a token to ForgotPassword.
 */
package lorririo.com.lpsplay.ui.auth.login

import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.hbb20.CountryCodePicker
import com.hbb20.CountryCodePicker.OnCountryChangeListener
import io.realm.Realm
import java.util.Timer
import kotlin.concurrent.schedule
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import lorririo.com.lpsplay.R
import lorririo.com.lpsplay.databinding.ActivityLoginBinding
import lorririo.com.lpsplay.dataengine.datamodel.SharedData
import lorririo.com.lpsplay.dataengine.realmModel.UserSubProfileDetails
import lorririo.com.lpsplay.ui.auth.ConfirmEmailActivity
import lorririo.com.lpsplay.ui.auth.PhoneAuthActivity
import lorririo.com.lpsplay.ui.auth.forgotPassword.ForgotPassword
import lorririo.com.lpsplay.ui.auth.signup.SignUpActivity
import lorririo.com.lpsplay.ui.home.HomeViewModel
import lorririo.com.lpsplay.ui.myAccount.SubProfileSelectionBottomSheetDialog
import lorririo.com.lpsplay.util.BaseActivity
import lorririo.com.lpsplay.util.InAppUpdate
import lorririo.com.lpsplay.util.Utility
import lorririo.com.lpsplay.util.checkIsTablet
import lorririo.com.lpsplay.util.showAlert
import lorririo.com.lpsplay.util.showToast
import lorririo.com.lpsplay.util.push.FCMService

@Suppress("PrivatePropertyName")
class LoginActivity : BaseActivity(), OnCountryChangeListener {

    /**
     * Assigned in onCreate before this activity is registered as its listener, so the non-null
     * assertions in onCountrySelected hold whenever the callback fires.
     */
    private var ccp: CountryCodePicker? = null
    lateinit var binding: ActivityLoginBinding
    private lateinit var inAppUpdate: InAppUpdate
    /**
     * Extra key under which the forgot-password response's info field is passed to ForgotPassword.
     */
    internal val intentTokenId = "Reset_Pwd_Token"
    /**
     * Defaults match the picker's default country set in onCreate and are overwritten by
     * onCountrySelected.
     */
    private var countryCode = "+91"
    private var countryName = "IN"

    internal lateinit var vm: LoginViewModel
    /**
     * Opened when the activity is constructed and closed in onDestroy, so getSubProfile may only
     * run while the activity is alive.
     */
    private val realm: Realm = Realm.getDefaultInstance()

    override fun onStart() {
        super.onStart()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Phones are locked to portrait, while tablets keep their normal rotation.
        if (!checkIsTablet(this)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        isAuthenticated = false
        ccp = findViewById<CountryCodePicker>(R.id.country_code_picker)
        ccp!!.setOnCountryChangeListener(this)
        ccp!!.setDefaultCountryUsingNameCode("IN")

        inAppUpdate = InAppUpdate(this)
        vm = ViewModelProvider(this)[LoginViewModel::class.java]

        // Missing extras become empty strings, so authenticate always receives non-null values.
        val autoLoginUserName = intent.getStringExtra("userID") ?: ""
        val autoLoginPwd = intent.getStringExtra("password") ?: ""

        if (intent.getBooleanExtra("autologin", false)) {
            // The fields are filled as well as passed on because moveToDashboard later reads the
            // password from loginPasswordField to forward it to PhoneAuthActivity.
            binding.loginPhoneField.setText(autoLoginUserName)
            binding.loginPasswordField.setText(autoLoginPwd)
            this.showSpinner()

            // Auto-login skips processSubUserInfo (it only saves the sub-profiles) and reports
            // failure with the generic error text instead of login_error.
            authenticate(autoLoginUserName, autoLoginPwd) { success ->
                vm.saveSubUserInfo()
                // Timer runs its task on a background thread, so the UI work is posted back to the
                // main dispatcher.
                Timer().schedule(500) {
                    GlobalScope.launch(Dispatchers.Main) {
                        this@LoginActivity.hideSpinner()
                        if (success) {
                            this@LoginActivity.selectProfile { this@LoginActivity.moveToDashboard(it) }
                        } else {
                            binding.loginPhoneField.text.clear()
                            binding.loginPasswordField.text.clear()
                            showToast(this@LoginActivity, getString(R.string.app_generic_error))
                        }
                    }
                }
            }
        }

        binding.signinButton.setOnClickListener {

            val phoneField = binding.loginPhoneField
            val passwordField = binding.loginPasswordField

            // Blank fields set an inline error and stop before the spinner is shown, so no request
            // is sent.
            if (phoneField.length() == 0) {
                phoneField.error = "This field can not be blank"
                return@setOnClickListener
            }

            if (passwordField.length() == 0) {
                passwordField.error = "This field can not be blank"
                return@setOnClickListener
            }

            // Clearing focus lets the inline errors and the keyboard go away before the spinner
            // covers the screen.
            phoneField.clearFocus()
            passwordField.clearFocus()

            this.showSpinner()

            // Sub-profile processing runs whether or not authentication succeeded, and success
            // only decides the outcome after the delay.
            authenticate(binding.loginPhoneField.text.toString(), binding.loginPasswordField.text.toString()) { success ->
                vm.processSubUserInfo{
                    if(it){
                        // When processSubUserInfo reports true, the result of the profile update
                        // decides the save method: code 200 saves the updated sub-info, and
                        // anything else or null falls back to saveSubUserInfo.
                        vm.profileupdate.observe(this){profileupdate->
                            if(profileupdate != null && profileupdate.code == 200){
                                vm.saveUpdatedSubInfo()
                                // Each of the three branches waits 1500 ms before hiding the
                                // spinner and then handles success and failure in the same way.
                                Timer().schedule(1500) {
                                    GlobalScope.launch(Dispatchers.Main) {
                                        this@LoginActivity.hideSpinner()
                                        if (success) {
                                            this@LoginActivity.selectProfile { this@LoginActivity.moveToDashboard(it) }
                                        } else {
                                            binding.loginPhoneField.text.clear()
                                            binding.loginPasswordField.text.clear()
                                            showToast(this@LoginActivity, getString(R.string.login_error))
                                        }
                                    }
                                }
                            }else{
                                vm.saveSubUserInfo()
                                Timer().schedule(1500) {
                                    GlobalScope.launch(Dispatchers.Main) {
                                        this@LoginActivity.hideSpinner()
                                        if (success) {
                                            this@LoginActivity.selectProfile { this@LoginActivity.moveToDashboard(it) }
                                        } else {
                                            binding.loginPhoneField.text.clear()
                                            binding.loginPasswordField.text.clear()
                                            showToast(this@LoginActivity, getString(R.string.login_error))
                                        }
                                    }
                                }
                            }
                        }
                    }else{

                        // A false result from processSubUserInfo skips the profile-update wait and
                        // saves the sub-profiles directly.
                        vm.saveSubUserInfo()
                        Timer().schedule(1500) {
                            GlobalScope.launch(Dispatchers.Main) {
                                this@LoginActivity.hideSpinner()
                                if (success) {
                                    this@LoginActivity.selectProfile { this@LoginActivity.moveToDashboard(it) }
                                } else {
                                    binding.loginPhoneField.text.clear()
                                    binding.loginPasswordField.text.clear()
                                    showToast(this@LoginActivity, getString(R.string.login_error))
                                }
                            }
                        }
                    }
                }
            }
        }

        // Finishing first takes the login screen out of the back stack, so going back from sign-up
        // does not return here.
        binding.loginSignUpButton.setOnClickListener {
            finish()
            startActivity(Intent(this, SignUpActivity::class.java))
        }

        binding.forgetPassword.setOnClickListener {

            val phoneField = binding.loginPhoneField

            // Only the phone field is required to request a password reset.
            if (phoneField.length() == 0) {
                phoneField.error = "This field can not be blank"
                return@setOnClickListener
            }

            this.showSpinner()

            vm.resetPassword(binding.loginPhoneField.text.toString())

            // A null response or any code other than 200 shows a failure alert. Otherwise
            // ForgotPassword opens with the response info under intentTokenId.
            vm.forgotPwdData.observe(this) {
                GlobalScope.launch(Dispatchers.Main) {
                    this@LoginActivity.hideSpinner()
                    if (it == null || it.code != 200) {
                        showAlert(this@LoginActivity, getString(R.string.forgot_password_failure), false) { }
                    } else {
                        val intent = Intent(this@LoginActivity, ForgotPassword::class.java)
                        intent.putExtra(intentTokenId, it.info)
                        startActivity(intent)
                    }
                }
            }
        }
    }

    /**
     * Copies the picker's selected code and name into the fields each time the user changes
     * country.
     */
    override fun onCountrySelected() {
        countryCode = ccp!!.selectedCountryCode
        countryName = ccp!!.selectedCountryName

    }

    /**
     * Favourites load independently of the rest. The subscription, balance, expiry warnings,
     * verification redirect and finish run in a nested chain, and a non-200 response at either the
     * subscription or the balance step hides the spinner, shows the session message and logs out.
     */
    internal fun moveToDashboard(subProfileID: String) {

        FCMService.subscribeTopic(this, NotificationEventName)
        vm.fetchFavoriteList(subProfileID)
        vm.favList.observe(this) {
            if (it != null && it.code == 200) {
                // A null data list is skipped. Otherwise each favourite is passed to setFavorite
                // in turn.
                it.data?.let { favourites ->
                    for(data in favourites){
                        vm.setFavorite(data)
                    }
                }
            }
        }

        vm.getActiveSubscription()

        vm.activeSubs.observe(this) { activeSubs ->
            if(activeSubs != null && activeSubs.code == 200){

                // The active subscriptions are stored before the balance is requested, so they are
                // already set when the expiry checks run below.
                SharedData.activeSubscriptions = activeSubs.data

                vm.getUserBalance()

                vm.userBalanceData.observe(this) { balance ->
                    if(balance != null && balance.code == 200){
                        SharedData.lastUpdatedDate = balance.lastUpdatedDate
                        SharedData.currentBalance = balance.balance
                        SharedData.basePackageamount = balance.freeChannelPrice

                        val homeVM = ViewModelProvider(this)[HomeViewModel::class.java]
                        // Expiry takes priority. Otherwise a value of 5 or less from
                        // accountToExpire sends the ending-soon message with that number as text:
                        // a value of 3 sends "3", while 6 sends nothing.
                        if (SharedData.isExpired) {
                            showToast(this, "Your Account is expired. Kindly recharge soon.")
                            val message = getString(R.string.Template_User_Subscription_Ended)
                            homeVM.sendMessage(message)
                        } else if (SharedData.accountToExpire() <= 5) {
                            val message = getString(R.string.Template_User_Subscription_Ending_Soon)
                            homeVM.sendMessage(message, SharedData.accountToExpire().toString())
                        }


                        // Phone verification is checked first. The email confirmation screen opens
                        // only for a verified phone with an unverified mail, and only when the
                        // login data is present.
                        vm.authenticateData.value?.data?.let {
                            if (!it.phoneVerified) startActivity(Intent(this, PhoneAuthActivity::class.java).putExtra("user_phone_number", it.phone)
                                .putExtra("user_email", it.email).putExtra("user_password", binding.loginPasswordField.text.toString()))
                            else if (!it.mailVerified) startActivity(Intent(this, ConfirmEmailActivity::class.java))
                        }
                        // The activity finishes with RESULT_OK even when a verification screen was
                        // just started on top of it.
                        this.setResult(Activity.RESULT_OK, Intent())
                        this.finish()
                        this.hideSpinner()

                    }else{
                        this.hideSpinner()
                        showToast(this, "Your session in this device is invalidated, it could be because you have active session in another device.")
                        logOut()
                    }
                }
            }else{
                this.hideSpinner()
                showToast(this, "Your session in this device is invalidated, it could be because you have active session in another device.")
                logOut()
            }
        }
    }

    /**
     * Each call starts a new request and then observes authenticateData. A null response or a
     * non-200 code reports false, and a success is handed to processLoginResponse before
     * completion(true), so callers see processed login data.
     */
    private fun authenticate(phone : String, password : String, completion: (Boolean) -> Unit) {
        vm.authenticate(phone, password)
        vm.authenticateData.observe(this) {

            if (it == null || it.code != 200) {
                completion(false)
            } else {
                vm.processLoginResponse(it)
                completion(true)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarded so InAppUpdate can handle the result of an update flow it started.
        inAppUpdate.onActivityResult(requestCode, resultCode, data)
    }

    override fun onResume() {
        super.onResume()
        // Forwarded on every resume so InAppUpdate can check its state when the user comes back to
        // this screen.
        inAppUpdate.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        inAppUpdate.onDestroy()
        realm.close()
    }

    fun selectProfile(onProfileSelection : (String) -> Unit){
        // The sheet hides the manage option and ignores outside taps, so the user must pick a
        // profile to continue.
        val dialog =  SubProfileSelectionBottomSheetDialog(showManageProfileOption = false, shouldCancelTapOnOutside = false)
        dialog.show(supportFragmentManager, "ContactAgentModalBottomSheet")
        // A null id, or an id with no matching record in Realm, saves nothing and does not call
        // onProfileSelection. A match stores the id, name and logo before the callback runs.
        dialog.selectionCallback = { profileID->
            val subProfileDetails = profileID?.let { getSubProfile(it) }

            if(subProfileDetails != null && profileID != null){
                Utility().saveProperty(getString(R.string.sub_profile_key), profileID)
                Utility().saveProperty(getString(R.string.sub_profile_name_key), subProfileDetails.name)
                Utility().saveProperty(getString(R.string.sub_profile_logo_key), subProfileDetails.avtarlogo)
                onProfileSelection(profileID)
            }
        }
    }

    /**
     * Returns the first record whose subProfileId equals the argument, or null when there is none.
     */
    private fun getSubProfile(subProfileId:String): UserSubProfileDetails? {
        return realm
            .where(UserSubProfileDetails::class.java)
            .equalTo("subProfileId", subProfileId)
            .findFirst()
    }
}
