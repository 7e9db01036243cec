/*
 * Turns a chosen rating Int into a call to the activity's rateWith.
 */
package lorririo.com.lpsplay.ui.VODnTVModule

class RateWithCallback(private val activity: ActivityVODPlayer) : (Int) -> Unit {
    override fun invoke(rating: Int) {
        activity.rateWith(rating)
    }
}
