/*
 * Runs on the UI thread when fired: if an ad is playing, flags it skippable and shows the skip
 * button.
 */
package lorririo.com.lpsplay.ui.PPVPlayerModule

import android.view.View

import java.util.TimerTask

internal class PlayerStateAdTask(private val player: ActivityLiveTVPlayer) : TimerTask() {

    override fun run() {
        player.runOnUiThread {
            if (player.isPlayingAd) {

                player.isADSkipable = true

                player.exoSkipAdButton.visibility = View.VISIBLE
            }
        }
    }

}
