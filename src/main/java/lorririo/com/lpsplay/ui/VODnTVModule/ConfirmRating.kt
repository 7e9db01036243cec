/*
 * Passes the rating, truncated to an Int, to completion and then cancels the dialog; a rating
 * under 1, such as 0.5, leaves it open.
 */
package lorririo.com.lpsplay.ui.VODnTVModule

import android.app.AlertDialog
import android.widget.RatingBar

fun confirmRating(ratingBar: RatingBar, completion: (Int) -> Unit, alertDialog: AlertDialog) {
    if (ratingBar.rating.toInt() > 0) {
        completion(ratingBar.rating.toInt())
        alertDialog.cancel()
    }
}
