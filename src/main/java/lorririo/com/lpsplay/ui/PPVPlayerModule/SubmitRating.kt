/*
 * Submits a star rating from the dialog and cancels the dialog.
 */
package lorririo.com.lpsplay.ui.PPVPlayerModule

import android.app.AlertDialog
import android.widget.RatingBar

internal suspend fun submitRating(ratingBar: RatingBar, completion: (Int) -> Unit, alertDialog: AlertDialog ) {
    // toInt truncates, so a 0.5 rating gives 0 and leaves the dialog open.
    if (ratingBar.rating.toInt() > 0) {
        completion(ratingBar.rating.toInt())
        alertDialog.cancel()
    }
}
