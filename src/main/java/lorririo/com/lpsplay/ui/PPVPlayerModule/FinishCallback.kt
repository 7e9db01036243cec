/*
 * Closes the activity when called, whatever Boolean it receives.
 */
package lorririo.com.lpsplay.ui.PPVPlayerModule

class FinishCallback(private val activity: ActivityLiveTVPlayer) : (Boolean) -> Unit {

    override fun invoke(checkResult: Boolean) =
        activity.finish()
}
