/*
 * Alert dismissal handler that closes the player whatever Boolean it receives.
 */
package lorririo.com.lpsplay.ui.PPVPlayerModule

internal class FetchAndRenderDismissCallback(private val player: ActivityLiveTVPlayer) : (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
        player.finish()
    }
}
