/*
 * Sign-up screen that collects email, password with a repeat, name, phone and referral code,
 * checks them locally, and only when every check passes shows a spinner and asks LoginViewModel to
 * register. The result comes back through the view model's userRegistrationData LiveData. A
 * response code of 200 hands the phone number and password to navigateToAutoLogin and closes the
 * screen; any other result hides the spinner and shows a generic error toast. A country picker
 * keeps the chosen code and name in fields that start as +91 and IN.
 */
package lorririo.com.lpsplay.ui.auth.signup

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.hbb20.CountryCodePicker
import lorririo.com.lpsplay.R
import lorririo.com.lpsplay.databinding.ActivitySignupBinding
import lorririo.com.lpsplay.ui.auth.login.LoginViewModel
import lorririo.com.lpsplay.util.BaseActivity
import lorririo.com.lpsplay.util.Validation
import lorririo.com.lpsplay.util.checkIsTablet
import lorririo.com.lpsplay.util.showToast

class SignUpActivity : BaseActivity(), CountryCodePicker.OnCountryChangeListener {
    lateinit var binding: ActivitySignupBinding
    private lateinit var vm: LoginViewModel
    private var ccp: CountryCodePicker? = null
    private lateinit var back: ImageView
    private lateinit var signInButton: TextView
    private lateinit var signUpButton: TextView
    private var countryCode = "+91"
    private var countryName = "IN"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySignupBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Unless checkIsTablet reports a tablet, the screen is locked to portrait.
        if (!checkIsTablet(this)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        vm = ViewModelProvider(this).get(LoginViewModel::class.java)

        ccp = findViewById(R.id.country_code_picker)
        ccp!!.setOnCountryChangeListener(this)
        ccp!!.setDefaultCountryUsingNameCode("IN")

        back = findViewById(R.id.signupBack)
        back.setOnClickListener { onBackPressed() }

        signInButton = findViewById(R.id.signInButton)
        signInButton.setOnClickListener {
            navigateToLogin { finish() }
        }

        signUpButton = findViewById(R.id.signUpButton)
        signUpButton.setOnClickListener {

            // The flag collects failures instead of returning early, so every invalid field shows
            // its error in the same click.
            var error = false

            if (binding.emailField.text.isEmpty()) {
                binding.emailField.error = "This field can not be blank"
                error = true
            } else {
                val validation = Validation()
                if (!validation.isValidMail(binding.emailField.text.toString())) {
                    binding.emailField.error = "Not a valid Email"
                    error = true
                }
            }

            // One check covers both an empty password and a mismatch; for "abc" against "abd", the
            // error appears on passwordField, not on rePasswordField.
            if (binding.passwordField.text.isEmpty() ||
                binding.passwordField.text.toString() != binding.rePasswordField.text.toString()
            ) {
                binding.passwordField.error = "This field can not be blank and it must be equal"
                error = true
            }

            if (binding.nameField.text.isEmpty()) {
                binding.nameField.error = "This field can not be blank"
                error = true
            }

            if (binding.phoneField.text.isEmpty()) {
                binding.phoneField.error = "This field can not be blank"
                error = true
            } else {
                val validation = Validation()
                if (!validation.isValidMobile(binding.phoneField.text.toString())) {
                    binding.phoneField.error = "Not a valid phone number"
                    error = true
                }
            }

            // Any failed check stops here, before the spinner or any registration request.
            if (error) return@setOnClickListener
            showSpinner()

            val email = binding.emailField.text.toString()
            val password = binding.passwordField.text.toString()
            val phoneNumber = binding.phoneField.text.toString()
            val name = binding.nameField.text.toString()

            // The referral code is passed without validation and may be empty.
            registration(email, password, phoneNumber, name, binding.refferalCodeField.text.toString()) { success, message ->
                if (success) {
                    // Auto-login uses the phone number, not the email, read from the field as
                    // typed.
                    navigateToAutoLogin(binding.phoneField.text.toString(), binding.passwordField.text.toString()) {
                        finish()
                    }
                } else {
                    hideSpinner()
                    showToast(this, getString(R.string.app_generic_error))
                }
            }
        }
    }

    override fun onCountrySelected() {
        // ccp is assigned in onCreate before this listener is registered, so it is set whenever
        // this callback runs.
        countryCode = ccp!!.selectedCountryCode
        countryName = ccp!!.selectedCountryName
    }

    private fun registration(
        email: String,
        password: String,
        phoneNumber: String,
        name: String,
        invCode: String,
        completion: (Boolean, String) -> Unit
    ) {
        vm.register(email, password, phoneNumber, name, invCode)
        // The completion runs for each value the LiveData emits while this activity is active; a
        // null value or any code other than 200 counts as failure.
        vm.userRegistrationData.observe(this) { data ->
            completion((data?.code == 200), "Error Occurred")
        }
    }
}
