/*
 * Timer task that, on the UI thread, makes a playing ad skippable and shows the skip button;
 * otherwise does nothing.
 */
package lorririo.com.lpsplay.ui.PPVPlayerModule

import android.view.View

import java.util.TimerTask

internal class PlaybackStateAdTask(private val player: ActivityLiveTVPlayer) : TimerTask() {

    override fun run() {
        player.runOnUiThread {
            if (player.isPlayingAd) {

                player.isADSkipable = true

                player.exoSkipAdButton.visibility = View.VISIBLE
            }
        }
    }

}
