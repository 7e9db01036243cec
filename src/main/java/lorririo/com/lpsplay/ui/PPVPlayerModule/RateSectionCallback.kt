/*
 * Passes a rating chosen by an authorised user straight to rateWith.
 */
package lorririo.com.lpsplay.ui.PPVPlayerModule

class RateSectionCallback(val activity: ActivityLiveTVPlayer) : (Int) -> Unit {

    override fun invoke(rating: Int) =
        activity.rateWith(rating)
}
