/*
 * Callback that closes the player, ignoring the Boolean it receives.
 */
package lorririo.com.lpsplay.ui.PPVPlayerModule

internal class PlayFinishCallback(private val player: ActivityLiveTVPlayer) : (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
        player.finish()
    }
}
