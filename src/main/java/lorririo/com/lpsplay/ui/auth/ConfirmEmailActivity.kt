/*
 * Shows the email-confirmation screen, locking phones to portrait while tablets may rotate, and
 * offers two ways on: a button that opens whichever app handles email, and a text link to the
 * login screen.
 */
package lorririo.com.lpsplay.ui.auth

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.widget.Button
import android.widget.TextView

import lorririo.com.lpsplay.R
import lorririo.com.lpsplay.ui.auth.login.LoginActivity
import lorririo.com.lpsplay.util.BaseActivity
import lorririo.com.lpsplay.util.checkIsTablet
import lorririo.com.lpsplay.util.showToast

class ConfirmEmailActivity : BaseActivity() {
    private lateinit var openMailApp : Button
    private lateinit var tryAnotherEmail: TextView
    var count = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_confirmemail)

        if (!checkIsTablet(this@ConfirmEmailActivity)) {
            this@ConfirmEmailActivity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
         openMailApp = findViewById(R.id.mailButton)
         tryAnotherEmail = findViewById(R.id.tryAnotherMail)
        openMailApp.setOnClickListener {
            try {
                // ACTION_MAIN with CATEGORY_APP_EMAIL asks the system for an email app's main
                // screen. If none is installed, startActivity throws ActivityNotFoundException,
                // and catching it turns a crash into a toast.
                startActivity(Intent(Intent.ACTION_MAIN)
                    .addCategory(Intent.CATEGORY_APP_EMAIL))
            } catch (e: ActivityNotFoundException) {
                showToast(this@ConfirmEmailActivity, "No email app found on this device.")
            }
        }
        tryAnotherEmail.setOnClickListener {
            // The login screen opens on top, and no finish() call follows here.
            startActivity(Intent(this@ConfirmEmailActivity, LoginActivity::class.java))
        }
    }
}
