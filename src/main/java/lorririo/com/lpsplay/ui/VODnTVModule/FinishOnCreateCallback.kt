/*
 * Finishes the activity whatever Boolean it receives; proceed is never read.
 */
package lorririo.com.lpsplay.ui.VODnTVModule

class FinishOnCreateCallback(private val activity: ActivityVODPlayer) : (Boolean) -> Unit {
    override fun invoke(proceed: Boolean) {
        activity.finish()
    }
}
