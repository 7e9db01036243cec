/*
 * Opens the activity's report section and, through ReportWithCallback, routes the submitted text
 * and the given LinearLayout to reportWith.
 */
package lorririo.com.lpsplay.ui.VODnTVModule

import android.widget.LinearLayout

class ShowReportAction(
    private val activity: ActivityVODPlayer,
    private val view: LinearLayout
) : () -> Unit {
    override fun invoke() {
        activity.showReportSection(ReportWithCallback(activity, view))
    }
}
