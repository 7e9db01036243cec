/*
 * Lets the user finish a password reset by entering a one-time code and a new password twice. The
 * reset token arrives as an intent extra. On submit the screen checks the fields, passes the code,
 * password and token to ForgotPasswordViewModel, and then observes the LiveData that call creates.
 * A success alert closes the activity once the user dismisses it, while a failure alert leaves the
 * form open for another try.
 */
package lorririo.com.lpsplay.ui.auth.forgotPassword

import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.text.TextUtils
import android.util.Patterns
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import lorririo.com.lpsplay.R
import lorririo.com.lpsplay.util.BaseActivity
import lorririo.com.lpsplay.util.checkIsTablet
import lorririo.com.lpsplay.util.showAlert
import lorririo.com.lpsplay.util.showToast

class ForgotPassword : BaseActivity() {

    private lateinit var vm: ForgotPasswordViewModel

    private lateinit var back: ImageView
    lateinit var otpField: EditText
    lateinit var pwdField: EditText
    lateinit var repwdField: EditText
    lateinit var button: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forgotpassword)

        // Phones are held in portrait, while tablets keep whatever orientation the system gives.
        if (!checkIsTablet(this@ForgotPassword)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        vm = ViewModelProvider(this).get(ForgotPasswordViewModel::class.java)

        otpField = findViewById(R.id.otpfield)
        pwdField = findViewById(R.id.pwd_field)
        repwdField = findViewById(R.id.re_pwd_field)

        // A missing extra becomes an empty token, and that empty token is still sent with the
        // request.
        val token: String = intent.getStringExtra("Reset_Pwd_Token") ?: ""

        button = findViewById(R.id.sendemail)

        // Focusing the code field and asking for the keyboard lets the user type the code straight
        // away.
        otpField.requestFocus()
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(otpField, InputMethodManager.SHOW_IMPLICIT)


        back = findViewById(R.id.resetBack)
        back.setOnClickListener {
            this@ForgotPassword.onBackPressed()
        }

        button.setOnClickListener {

            val pwordString = pwdField.text.toString()
            val repwordString = repwdField.text.toString()

            // Only the code is checked for emptiness; the two password fields just have to match,
            // so both may be empty and still pass.
            if (otpField.text.toString().isNotEmpty() && pwordString == repwordString) {
                showSpinner()

                // This call must come before observe, because it assigns the lateinit
                // responseData, and reading that property before it is set would throw.
                vm.forgotPassword(otpField.text.toString(), pwordString, token)
                vm.responseData.observe(this) {
                    hideSpinner()

                    runOnUiThread {
                        // A null response, or any code other than 200, is treated as failure.
                        if (it != null && it.code == 200) {
                            showAlert(
                                activity = this,
                                message = getString(R.string.forgot_password_success),
                                showCancel = false
                            ) {
                                finish()
                            }
                        } else {
                            showAlert(
                                activity = this,
                                message = getString(R.string.forgot_password_failure),
                                showCancel = false
                            ) {

                            }
                        }
                    }

                }

            } else {

                showToast(this, "Please check the details you entered.")
            }
        }
    }

    private fun isValidEmail(email: String): Boolean {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }
}
