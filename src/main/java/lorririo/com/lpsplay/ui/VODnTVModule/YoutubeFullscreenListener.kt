/*
 * Swaps the embedded YouTube player view for a container that holds the library's fullscreen view,
 * and swaps them back on exit.
 */
package lorririo.com.lpsplay.ui.VODnTVModule

import android.view.View
import android.widget.FrameLayout

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.FullscreenListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView

class YoutubeFullscreenListener(
    private val youTubePlayerView: YouTubePlayerView,
    private val fullscreenViewContainer: FrameLayout
) : FullscreenListener {

    override fun onEnterFullscreen(fullscreenView: View, exitFullscreen: () -> Unit) {
        youTubePlayerView.visibility = View.GONE
        fullscreenViewContainer.visibility = View.VISIBLE
        // The view is added on every entry, so the container must be emptied on exit.
        fullscreenViewContainer.addView(fullscreenView)
    }

    override fun onExitFullscreen() {
        youTubePlayerView.visibility = View.VISIBLE
        fullscreenViewContainer.visibility = View.GONE
        // Clears the added view so the next entry does not stack a second one.
        fullscreenViewContainer.removeAllViews()
    }
}
