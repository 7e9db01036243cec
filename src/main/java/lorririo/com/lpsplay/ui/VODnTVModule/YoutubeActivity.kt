/*
 * Plays a single YouTube video full screen from a video id passed in the launching intent, and
 * closes itself when the video ends or back is pressed. onCreate wires the player view to a
 * fullscreen container, turns off automatic initialization and initializes the view with custom
 * options. It then registers the view as a lifecycle observer.
 */
package lorririo.com.lpsplay.ui.VODnTVModule

import android.os.Bundle
import android.widget.FrameLayout

import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView

import lorririo.com.lpsplay.R

class YoutubeActivity : AppCompatActivity() {
    private var youTubePlayer: YouTubePlayer? = null
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_youtube)


        onBackPressedDispatcher.addCallback(onBackPressedCallback)
        // A missing extra gives null, which toString turns into the text "null", and that text is
        // then passed to loadVideo.
        val videoID = intent.getStringExtra(videoKey).toString()
        val youTubePlayerView = findViewById<YouTubePlayerView>(R.id.youtube_player_view)
        val fullscreenViewContainer = findViewById<FrameLayout>(R.id.full_screen_view_container)

        //for controls


        val options = IFramePlayerOptions.Builder()
            .controls(1)
            .fullscreen(1)
            .build()
        // Must be off before initialize is called with custom options, because the library rejects
        // a manual initialize while automatic initialization is on.
        youTubePlayerView.enableAutomaticInitialization = false
        youTubePlayerView.addFullscreenListener(YoutubeFullscreenListener(youTubePlayerView, fullscreenViewContainer))

        youTubePlayerView.initialize(object : AbstractYouTubePlayerListener() {
            // Runs once the player is ready. It keeps the player, starts the video from second 0
            // and toggles fullscreen, which goes through the YoutubeFullscreenListener added
            // above.
            override fun onReady(player: YouTubePlayer) {
                youTubePlayer = player
                player.loadVideo(videoID, 0F)
                player.toggleFullscreen()
            }

            // Only the ENDED state closes the activity; pausing, buffering or cueing leave it
            // open.
            override fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerConstants.PlayerState) {
                super.onStateChange(youTubePlayer, state)
                if (state == PlayerConstants.PlayerState.ENDED) {
                    finish() // Close the activity when the video ends
                }
            }

        }, options)


        // Lets the player view follow the activity's lifecycle, so the player is released when the
        // activity is destroyed.
        lifecycle.addObserver(youTubePlayerView)

    }
        companion object {
            const val videoKey = "videoKey"
        }
    }
