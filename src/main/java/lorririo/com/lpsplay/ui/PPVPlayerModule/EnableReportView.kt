/*
 * Sets the given report view enabled so it responds to input.
 */
package lorririo.com.lpsplay.ui.PPVPlayerModule

import android.widget.LinearLayout

/*Enable report View*/
internal suspend fun enableReportView(view: LinearLayout) {
    view.isEnabled = true
}
