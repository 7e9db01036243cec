/*
 * Opens the system share sheet with a fixed plain-text message that recommends the app.
 */
package lorririo.com.lpsplay.ui.PPVPlayerModule

import android.content.Intent

class ShareCallback(private val activity: ActivityLiveTVPlayer) : () -> Unit {

    override fun invoke() {
        val sendIntent = Intent()
        sendIntent.action = Intent.ACTION_SEND
        sendIntent.putExtra(
            Intent.EXTRA_TEXT, "Hey there !! LPS-Play is a IPTV application for regional viewing of local TV channels. Checkout and Download this awesome app, \n" +
                    "https://play.google.com/store/apps/details?id=lorririo.com.lpsplay "
        )
        // The plain-text MIME type decides which apps the chooser offers.
        sendIntent.type = "text/plain"

        // Wrapping the intent in a chooser makes the user pick a target each time, and the null
        // argument leaves the chooser without a title.
        val shareIntent = Intent.createChooser(sendIntent, null)
        activity.startActivity(shareIntent)
    }
}
