/*
 * When the timer fires, this task switches to the UI thread; if an ad is still playing, it marks
 * the ad skippable and shows the skip button.
 */
package lorririo.com.lpsplay.ui.VODnTVModule

import android.view.View
import java.util.TimerTask

class PlaybackStateAdTask(private val activity: ActivityVODPlayer) : TimerTask() {
    override fun run() {
        activity.runOnUiThread {
            if (activity.isPlayingAd) {
                activity.isADSkipable = true
                activity.exoSkipAdButton.visibility = View.VISIBLE
            }
        }
    }
}
