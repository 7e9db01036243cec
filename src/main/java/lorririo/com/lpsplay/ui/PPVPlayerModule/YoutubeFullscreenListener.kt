/*
 * Swaps the inline YouTube player view for the library's fullscreen view and back, using the
 * container as the fullscreen host.
 */
package lorririo.com.lpsplay.ui.PPVPlayerModule

import android.view.View
import android.widget.FrameLayout

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.FullscreenListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView

internal class YoutubeFullscreenListener(private val youTubePlayerView: YouTubePlayerView, private val fullscreenViewContainer: FrameLayout) : FullscreenListener
{
    override fun onEnterFullscreen(fullscreenView: View,exitFullscreen: () -> Unit) {
        youTubePlayerView.visibility = View.GONE
        fullscreenViewContainer.visibility = View.VISIBLE
        // While fullscreen, the container is visible and holds the view the library supplies.
        fullscreenViewContainer.addView(fullscreenView)
    }

    override fun onExitFullscreen() {
        youTubePlayerView.visibility = View.VISIBLE
        fullscreenViewContainer.visibility = View.GONE
        // Clearing every child readies the container for the next entry, which adds a fresh view.
        fullscreenViewContainer.removeAllViews()
    }

}
