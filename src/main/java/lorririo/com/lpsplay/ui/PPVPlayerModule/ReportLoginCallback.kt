/*
 * Run from the login path, it opens the report section and keeps the tapped layout for the message
 * that follows.
 */
package lorririo.com.lpsplay.ui.PPVPlayerModule

import android.widget.LinearLayout

class ReportLoginCallback(
        private val activity: ActivityLiveTVPlayer,
        private val view: LinearLayout
) : () -> Unit {

    override fun invoke() =
        activity.showReportSection(ReportFromLoginCallback(activity, view))
}
