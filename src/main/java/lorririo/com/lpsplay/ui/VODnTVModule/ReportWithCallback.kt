/*
 * Sends the submitted report text, with the LinearLayout it holds, to the activity's reportWith.
 */
package lorririo.com.lpsplay.ui.VODnTVModule

import android.widget.LinearLayout

class ReportWithCallback(
    private val activity: ActivityVODPlayer,
    private val view: LinearLayout
) : (String) -> Unit {
    override fun invoke(report: String) {
        activity.reportWith(report, view)
    }
}
