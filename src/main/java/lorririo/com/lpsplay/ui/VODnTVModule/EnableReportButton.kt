/*
 * Marks the given LinearLayout enabled; nothing else is changed.
 */
package lorririo.com.lpsplay.ui.VODnTVModule

import android.widget.LinearLayout

fun enableReportButton(view: LinearLayout) {
    view.isEnabled = true
}
