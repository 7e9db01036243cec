/*
 * Timer task that calls initiatePlay on the UI thread, not on the Timer's thread.
 */
package lorririo.com.lpsplay.ui.PPVPlayerModule

import java.util.TimerTask

internal class PlayDelayTask(private val player: ActivityLiveTVPlayer) : TimerTask() {

    override fun run() {
        player.runOnUiThread {
            player.initiatePlay()
        }
    }
}
