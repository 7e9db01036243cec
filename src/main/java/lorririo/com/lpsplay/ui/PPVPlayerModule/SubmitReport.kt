/*
 * Hands the comment text, possibly empty, to the completion and then cancels the dialog.
 */
package lorririo.com.lpsplay.ui.PPVPlayerModule

import android.app.AlertDialog
import android.widget.EditText

internal suspend fun submitReport(completion: (String) -> Unit, commentField: EditText,  alertDialog: AlertDialog ) {
    completion(commentField.text.toString())
    alertDialog.cancel()
}
