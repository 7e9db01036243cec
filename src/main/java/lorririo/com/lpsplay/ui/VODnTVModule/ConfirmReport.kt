package lorririo.com.lpsplay.ui.VODnTVModule

import android.app.AlertDialog
import android.widget.EditText

/**
 * Empty text is not rejected; it is passed on and the dialog closes.
 */
fun confirmReport(completion: (String) -> Unit, credential: EditText, alertDialog: AlertDialog) {
    completion(credential.text.toString())
    alertDialog.cancel()
}
