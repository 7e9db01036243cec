/*
 * Closes the player activity whether the reported result succeeded or failed.
 */
package lorririo.com.lpsplay.ui.VODnTVModule

internal class FetchAndRenderFinishCallback (private val player: ActivityVODPlayer) :
    (Boolean) -> Unit {
    override fun invoke(isSuccess: Boolean) {
        player.finish()
    }

}
