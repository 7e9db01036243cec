/*
 * Timer task that runs initiatePlay on the player's UI thread, since a timer fires on its own
 * thread.
 */
package lorririo.com.lpsplay.ui.VODnTVModule

import java.util.TimerTask

class PlayDelayTask(private val player: ActivityVODPlayer) : TimerTask() {

    override fun run() {
        player.runOnUiThread { player.initiatePlay() }
    }
    
}
