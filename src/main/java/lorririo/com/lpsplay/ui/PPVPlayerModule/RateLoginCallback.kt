/*
 * Run from the login path, it opens the rating section with a callback that forwards the chosen
 * rating.
 */
package lorririo.com.lpsplay.ui.PPVPlayerModule

class RateLoginCallback(private val activity: ActivityLiveTVPlayer) : () -> Unit {

    override fun invoke() =
        activity.showRatingSection(RateFromLoginCallback(activity))
}
