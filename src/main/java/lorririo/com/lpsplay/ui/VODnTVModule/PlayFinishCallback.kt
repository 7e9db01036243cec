/*
 * Closes the player activity on any result; isSuccess is never read.
 */
package lorririo.com.lpsplay.ui.VODnTVModule

internal class PlayFinishCallback (private val player: ActivityVODPlayer) :
    (Boolean) -> Unit {
    override fun invoke(isSuccess: Boolean) {
        player.finish()
    }

}
