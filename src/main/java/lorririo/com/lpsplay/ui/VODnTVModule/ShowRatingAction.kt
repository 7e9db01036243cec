/*
 * Opens the activity's rating section, set up so that a chosen rating reaches rateWith.
 */
package lorririo.com.lpsplay.ui.VODnTVModule

class ShowRatingAction(private val activity: ActivityVODPlayer) : () -> Unit {
    override fun invoke() {
        activity.showRatingSection(RateWithCallback(activity))
    }
}
