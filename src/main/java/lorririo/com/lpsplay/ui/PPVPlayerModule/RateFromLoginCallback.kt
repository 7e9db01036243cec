/*
 * Passes a rating chosen on the login path on to rateWith.
 */
package lorririo.com.lpsplay.ui.PPVPlayerModule

class RateFromLoginCallback(private val activity: ActivityLiveTVPlayer) : (Int) -> Unit {

    override fun invoke(rating: Int) =
        activity.rateWith(rating)
}
