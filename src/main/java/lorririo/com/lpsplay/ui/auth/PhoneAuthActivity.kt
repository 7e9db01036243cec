/*
 * Verifies a phone number by texting a locally generated six-digit code and comparing what the
 * user types against it. onCreate reads the extras, creates the code, sends it with sendCode and
 * raises the keyboard. On a match, submitStatus posts the verified flag, saves a per-number
 * preference and sends an onboarding SMS, and only then finishes and opens the main screen. Each
 * network call shows the spinner first and hides it in its LiveData observer.
 */
package lorririo.com.lpsplay.ui.auth

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.view.inputmethod.InputMethodManager

import com.google.firebase.auth.FirebaseAuth

import java.security.SecureRandom

import lorririo.com.lpsplay.R
import lorririo.com.lpsplay.dataengine.datamodel.SMSRequestModel
import lorririo.com.lpsplay.dataengine.datamodel.UserVerifiedRequestModel
import lorririo.com.lpsplay.dataengine.realmModel.UserAuthInfo
import lorririo.com.lpsplay.network.ServiceRequest
import lorririo.com.lpsplay.ui.MainActivity
import lorririo.com.lpsplay.util.BaseActivity
import lorririo.com.lpsplay.util.Utility
import lorririo.com.lpsplay.util.checkIsTablet
import lorririo.com.lpsplay.util.showAlert
import lorririo.com.lpsplay.util.showToast

class PhoneAuthActivity : BaseActivity() {

    val TAG = "PhoneAuthActivity"
    lateinit var email: String
    lateinit var password: String
    /**
     * The code is held only in memory. A recreated activity runs onCreate again, so it makes and
     * sends a new code.
     */
    lateinit var verificationCode: String
    lateinit var phonenumber: String
    var auth: FirebaseAuth = FirebaseAuth.getInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_confirm_phone)

        if (!checkIsTablet(this@PhoneAuthActivity)) {
            this@PhoneAuthActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        val tv = findViewById<TextView>(R.id.textView20)
         // getStringExtra returns null for a missing extra, and Kotlin's toString() turns that
         // into the text "null" instead of throwing.
         phonenumber = intent.getStringExtra("user_phone_number").toString()
        tv.text = phonenumber
        email = intent.getStringExtra("user_email").toString()
        password = intent.getStringExtra("user_password").toString()

        // This must run before sendCode, which puts this value into the SMS template.
        verificationCode = getRandomNumberString()

        sendCode()

        val code = findViewById<EditText>(R.id.editTextNumber)

        code.requestFocus()
        val imm: InputMethodManager =
            getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(code, InputMethodManager.SHOW_IMPLICIT)

        findViewById<Button>(R.id.verify).setOnClickListener {
            hideKeyBoard()
            val enteredCode = code.text.toString()
            // The check is an exact string match, so leading zeros count: typing 42 does not match
            // "000042".
            if (enteredCode == verificationCode) {
                submitStatus()
            } else {
                code.setText("")
                showToast(this@PhoneAuthActivity, "Verification Code does not match, try again.")
            }
        }
    }

    /**
     * On success, the preference key is the user_verification_key string followed by the phone
     * number. On failure, an alert offers a retry that calls this method again, with no limit on
     * attempts.
     */
    @SuppressLint("StringFormatInvalid")
    fun submitStatus() {
        submitStatus { status ->
            if (status) {
                val userPrefKey = getString(R.string.user_verification_key) + phonenumber
                Utility().saveProperty(userPrefKey, "true")
                sendUserOnboardMessage {
                    finish()
                    hideSpinner()
                    startActivity(Intent(this, MainActivity::class.java))
                }
            } else {
                showAlert(this, getString(R.string.app_generic_error), true) { retry ->
                    if (retry) {
                        submitStatus()
                    }
                }
            }
        }
    }

    /**
     * "%06d" left-pads with zeros, so 4821 becomes "004821" and the code always has six
     * characters.
     */
    private fun getRandomNumberString(): String {
        val rnd = SecureRandom()
        val number = rnd.nextInt(999999)

        // this will convert any number sequence into 6 character.
        return String.format("%06d", number)
    }

    /**
     * Only code 200 counts as success, and any other code gives completion(false). A null result
     * hides the spinner but never calls completion, so nothing further happens until the next tap.
     */
    private fun submitStatus(completion: (Boolean) -> Unit) {

        showSpinner()
        val userId = UserAuthInfo().getUserInfo()?.id ?: ""

        val cookie = Utility().fetchProperty("Session_Cookie")
        val request = UserVerifiedRequestModel(id = userId, isVerified = true)
        cookie?.let {
            val res = ServiceRequest().submitVerificationStatus(cookie, request)
            res.observe(this) { result ->
                this.hideSpinner()
                result?.let {
                    if (result.code == 200) {
                        completion(true)
                    } else {
                        // error
                        completion(false)
                    }
                }
            }
      } ?: run {
            // With no session the status can't be sent: the spinner goes and the failure is shown.
            hideSpinner()
            completion(false)
        }
    }


    /**
     * Sends the code through the verification template for the stored user, or an empty id if none
     * is stored. The result is shown only as a toast, and nothing resends on failure.
     */
    private fun sendCode() {
        showSpinner()
        val cookie = Utility().fetchProperty("Session_Cookie")
        val userId = UserAuthInfo().getUserInfo()?.id ?: ""
        val message = SMSRequestModel(templateId = getString(R.string.Template_Verification_Code), userId = userId, variable1 = verificationCode, variable2 = "")

        val res = if (cookie != null) ServiceRequest().sendSMS(cookie, message) else ServiceRequest().sendSMS("DUMMY_COOKIE",message)
        res.observe(this) { result ->
            this.hideSpinner()
            result?.let {
                if (result.code == 200) {
                    showToast(this, "Verification Code has been sent successfully")
                } else {
                    showToast(this, "Failed to send Verification Code, Please Try again")
                }
            }
        }
    }


    @SuppressLint("StringFormatInvalid")
    private fun sendUserOnboardMessage(completion: (Boolean) -> Unit) {
        showSpinner()
        val cookie = Utility().fetchProperty("Session_Cookie")
        val userId = UserAuthInfo().getUserInfo()?.id ?: ""
        val name = UserAuthInfo().getUserInfo()?.name ?: "Super User"
        val message = SMSRequestModel(templateId = getString(R.string.Template_User_OnBoard), userId = userId, variable1 = name, variable2 = "")

        val res = if (cookie != null) ServiceRequest().sendSMS(cookie, message) else ServiceRequest().sendSMS("DUMMY_COOKIE",message)
        res.observe(this) { result ->
            this.hideSpinner()
            completion(true)
            result?.let {
                if (result.code != 200) {
                    showToast(this, "Failed to send Verification Code, Please Try again")
                }
            }
        }
    }

    /**
     * Because super is not called, the default back handling that would close the activity never
     * runs.
     */
    override fun onBackPressed() {
        // Back navigation is disabled on this screen.
    }
}
