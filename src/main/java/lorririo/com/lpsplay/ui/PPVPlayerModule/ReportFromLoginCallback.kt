/*
 * Sends report text written on the login path to reportWith, together with the layout captured
 * when report was tapped.
 */
package lorririo.com.lpsplay.ui.PPVPlayerModule

import android.widget.LinearLayout

class ReportFromLoginCallback(
        private val activity: ActivityLiveTVPlayer,
        private val view: LinearLayout
) : (String) -> Unit {

    override fun invoke(reportMsg: String) =
        activity.reportWith(reportMsg, view)
}
