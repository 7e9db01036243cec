/*
 * Handles a report tap for the given row layout by showing authorised users the report section at
 * once and sending others to login first. Both paths end in reportWith with the same layout.
 */
package lorririo.com.lpsplay.ui.PPVPlayerModule

import android.widget.LinearLayout
import lorririo.com.lpsplay.dataengine.realmModel.UserAuthInfo

class ReportCallback(val activity: ActivityLiveTVPlayer) : (LinearLayout) -> Unit {

    override fun invoke(view: LinearLayout) {
        if (!UserAuthInfo().isUserAuthorised())
            activity.navigateToLogin(ReportLoginCallback(activity, view))
        else
            activity.showReportSection(ReportSubmitCallback(activity, view))
    }
}
