/*
 * Shows the signed-in user's phone number as a referral code and lets the user share it inside a
 * fixed promotional message or copy it to the clipboard. User info is read once in onCreate, and
 * the share and copy buttons get handlers only when it is present.
 */
package lorririo.com.lpsplay.ui.referral

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import lorririo.com.lpsplay.R
import lorririo.com.lpsplay.dataengine.realmModel.UserAuthInfo
import lorririo.com.lpsplay.util.BaseActivity
import lorririo.com.lpsplay.util.showToast

class ActivityReferral : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_referral)
        findViewById<ImageView>(R.id.settingsBack).setOnClickListener {
            onBackPressed()
        }
        val text = findViewById<TextView>(R.id.refferal_code_view)
        val userInfo = UserAuthInfo().getUserInfo()
        // With no user info the code view keeps its layout text and neither button responds.
        if (userInfo != null) {
            text.text = userInfo.phone
            findViewById<Button>(R.id.refer_friend).setOnClickListener {
                val sendIntent: Intent = Intent().apply {
                    action = Intent.ACTION_SEND
                    putExtra(Intent.EXTRA_TEXT, "Hey there !! Checkout and Download this awesome app, https://play.google.com/store/apps/details?id=lorririo.com.lpsplay  Use my referral ID ${userInfo.phone} to enjoy refferal bonus.")
                    type = "text/plain"
                }
                // A null chooser title makes the system show its default share sheet title.
                val shareIntent = Intent.createChooser(sendIntent, null)
                startActivity(shareIntent)
            }

            findViewById<Button>(R.id.copy_code).setOnClickListener {
                val clipboard: ClipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The label only describes the clip; the copied content is the phone number.
                val clip = ClipData.newPlainText("text",
                    userInfo.phone
                )
                clipboard.setPrimaryClip(clip)
                showToast(this,"Referral code is copied to Clipboard")
            }
        }
    }
}
