/*
 * Sends report text from an authorised user to reportWith along with the layout that was tapped.
 */
package lorririo.com.lpsplay.ui.PPVPlayerModule

import android.widget.LinearLayout

class ReportSubmitCallback(
        private val activity: ActivityLiveTVPlayer,
        private val view: LinearLayout
) : (String) -> Unit {

    override fun invoke(reportMsg: String) =
        activity.reportWith(reportMsg, view)
}
