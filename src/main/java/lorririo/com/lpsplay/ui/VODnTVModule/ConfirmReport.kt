/*
 * Passes the EditText contents, even when empty, to completion, then cancels the dialog.
 */
package lorririo.com.lpsplay.ui.VODnTVModule

import android.app.AlertDialog
import android.widget.EditText

fun confirmReport(completion: (String) -> Unit, reportText: EditText, alertDialog: AlertDialog) {
    completion(reportText.text.toString())
    alertDialog.cancel()
}
