/*
 * Plays one channel or media item and hosts the controls around it. It loads channel details
 * through LiveTVPlayerViewModel and observes its LiveData. When the play button is tapped, it
 * checks authorisation and account expiry, then fetches playback details. The URL is either handed
 * to the embedded YouTube iframe player or played through a new ExoPlayer, optionally with an ad
 * item queued before the main item. State such as isPlayingAd, videoMediaItem, mediaPlayer and
 * showSkipAdButtonAfterMiliSecs is shared between playHLSFeed, the player listener and several
 * Timer callbacks, which switch the view between ad mode and video mode. Rating and report
 * dialogs, orientation-dependent sizing, VOD watch-progress posting and AlarmManager reminders are
 * also handled here.
 */
package lorririo.com.lpsplay.ui.PPVPlayerModule

import android.app.Activity
import android.app.AlarmManager
import android.app.AlertDialog
import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.media.RingtoneManager
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.text.Editable
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.webkit.URLUtil
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.RatingBar
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.NotificationCompat
import androidx.lifecycle.ViewModelProvider
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.DefaultTimeBar
import androidx.media3.ui.PlayerView

import com.google.android.material.snackbar.Snackbar
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Timer
import java.util.TimerTask

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import lorririo.com.lpsplay.R
import lorririo.com.lpsplay.databinding.ActivityChannelBinding
import lorririo.com.lpsplay.dataengine.datamodel.PreviousVODMedia
import lorririo.com.lpsplay.dataengine.datamodel.SharedData
import lorririo.com.lpsplay.dataengine.realmModel.UserAuthInfo
import lorririo.com.lpsplay.ui.language.dpToPx
import lorririo.com.lpsplay.util.BaseActivity
import lorririo.com.lpsplay.util.MediaType
import lorririo.com.lpsplay.util.NotificationPublisher
import lorririo.com.lpsplay.util.Utility
import lorririo.com.lpsplay.util.VideoPlayerUtils.trackSelectionDialog.TrackSelectionDialog
import lorririo.com.lpsplay.util.checkIsTablet
import lorririo.com.lpsplay.util.getScreenSizeInDp
import lorririo.com.lpsplay.util.invalidateSession
import lorririo.com.lpsplay.util.showAlert
import lorririo.com.lpsplay.util.showToast
import android.view.ViewTreeObserver
import java.time.ZoneId

/**
 * Implements BellIconClickListener so that reminder bell taps arrive at onBellIconClickListener.
 */
class ActivityLiveTVPlayer : BaseActivity(), BellIconClickListener {
    /**
     * Obtained in onCreate; every fetch, submission and playback lookup in this activity goes
     * through its LiveData.
     */
    internal lateinit var vm: LiveTVPlayerViewModel
    private lateinit var binding: ActivityChannelBinding
    /**
     * Read from the intent in onCreate. When null, fetchAndRender falls back to the local channel
     * id, and the playback, rating and report requests, which run inside channelID?.let, are
     * skipped.
     */
    var channelID: String? = null
    /**
     * Becomes "" when the intent has no such extra. It is compared with MediaType.VOD.value to
     * decide whether last-watched data and watch progress are recorded.
     */
    var mediaID: String = ""
    private lateinit var userIDLabel: TextView
    lateinit var videoPlayerButton: Button
    lateinit var thumbImage: ImageView
    private lateinit var exoPlayerView: PlayerView
    private var exoAdProgress: ProgressBar? = null
    private var exoAdDuration: TextView? = null
    lateinit var listView: ListView
    lateinit var exoSettingsButton: AppCompatImageView
    lateinit var exoSkipAdButton: ImageButton
    private lateinit var trackSelector: DefaultTrackSelector
    /**
     * Assigned only in the iframe player's onReady callback, so playYoutubeVideo needs that
     * callback to have run first.
     */
    private lateinit var youTubePlayer: YouTubePlayer
    /**
     * Keeps a second track selection dialog from opening; the dialog's dismiss callback sets it
     * back to false.
     */
    private var isShowingTrackSelectionDialog = false
    /**
     * Set to null when an ad is skipped and to false when an ad becomes ready to play.
     */
    var isADSkipable: Boolean? = null
    /**
     * Holds the main (non-ad) item of the current player; onMediaItemTransition compares against
     * it to detect the end of the ad.
     */
    private lateinit var videoMediaItem: MediaItem

    /**
     * The value -1 means the server gave no ad duration; the listener then uses a 15000 ms skip
     * delay instead.
     */
    var showSkipAdButtonAfterMiliSecs: Long = -1
    /**
     * Replaced by a new instance on each playHLSFeed call and released in onDestroy.
     */
    internal var mediaPlayer: ExoPlayer? = null
    /**
     * True while the ad item is queued or playing. It gates the user label timer, the ad progress
     * loop and the watch-position posts.
     */
    var isPlayingAd = false
    private var userIDLabelTimer: Timer? = null
    val TAG = "PLAYER"

    private val KEY_TRACK_SELECTOR_PARAMETERS = "track_selector_parameters"

    /**
     * The click listener is installed again on every resume and replaces the previous one.
     * Unauthorised users are sent to login, expired accounts get a toast, and all other users
     * start fetching playback details.
     */
    override fun onResume() {
        super.onResume()
        videoPlayerButton.setOnClickListener {
            if (UserAuthInfo().isUserAuthorised()) {
                // Only a negative value counts as expired, so a result of 0 still goes on to
                // fetchMediaDetailsAndPlay.
                if (SharedData.accountToExpire() < 0) {
                    showToast(
                        this,
                        "Your account is expired, please recharge your account now"
                    )
                } else {
                    fetchMediaDetailsAndPlay()
                }
            } else {
                navigateToLogin(ResumeAccountCheck(this))
            }
        }
    }

    /**
     * Shows the spinner, requests playback details for channelID and observes the result. A
     * response with code 200 schedules PlayDelayTask; a session failure invalidates the session;
     * any other result shows an alert whose retry action calls this method again.
     */
    internal fun fetchMediaDetailsAndPlay() {
        showSpinner()
        channelID?.let { id ->
            vm.fetchMediaPlaybackDetails(id)
            vm.mediaPlayback.observe(this) { mediaDetails ->
                hideSpinner()
                if (mediaDetails != null && mediaDetails.code == 200) {
                    // Runs PlayDelayTask on a Timer thread 500 ms later; the task receives this
                    // activity.
                    Timer().schedule(PlayDelayTask(this), 500)
                } else {
                    if (checkIfUserSessionUnauthorised(mediaDetails)) {
                        invalidateSession(this)
                    } else {
                        showAlert(
                            this,
                            getString(R.string.network_error_general),
                            false,
                            { fetchMediaDetailsAndPlay() }
                        )
                    }
                }
            }
        }
    }

    /**
     * The binding must be set as the content view before initializeYoutubePlayer, because that
     * method looks up its views with findViewById.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChannelBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initializeYoutubePlayer()

        // Keeps the screen awake during playback. FLAG_SECURE keeps the window out of screenshots
        // and off non-secure displays.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // flag the window as being secured
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )

        vm = ViewModelProvider(this).get(LiveTVPlayerViewModel::class.java)

        // Both ids arrive as intent extras, keyed by string resources.
        mediaID = intent.getStringExtra(getString(R.string.Media_ID)) ?: ""
        channelID = intent.getStringExtra(getString(R.string.Channel_ID))

        userIDLabel = binding.userId
        thumbImage = binding.videoThumb
        exoPlayerView = binding.videoPlayerView
        videoPlayerButton = binding.videoPlay
        listView = binding.videoInfoList
        exoAdDuration = binding.exoAdDurationText
        exoAdProgress = binding.exoAdProgress
        showSpinner()

        // On tablets the fullscreen toggle is hidden and the player fills its parent's height.
        if (checkIsTablet(this)) {
            findViewById<ImageView>(R.id.frame).visibility = View.INVISIBLE

            val params = exoPlayerView.layoutParams
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            exoPlayerView.requestLayout()
        }

        // The skip-ad button and the user label start hidden; the ad and playback states show them
        // later.
        fetchAndRender()
        exoSkipAdButton = findViewById(R.id.exo_skip_ad)
        exoSkipAdButton.visibility = View.INVISIBLE
        userIDLabel.visibility = View.INVISIBLE
    }

    /**
     * Loads config data first. On success it fetches the channel either remotely by channelID or,
     * when that is null, from Realm by the local id extra, and then observes the channel with
     * FetchAndRenderModelCallback. On failure it shows an alert whose retry action calls this
     * method again.
     */
    private fun fetchAndRender() {
        SharedData.fetchConfigData { isSucess ->
            if (isSucess) {
                channelID?.let { id ->
                    //fetch channel details if channel id present
                    vm.fetchChannelDetails(id)
                } ?: run {
                    // fetch channel details if channel id not present
                    val id = intent.getStringExtra(getString(R.string.Channel_ID_local))
                    vm.fetchChannelDetailsFromRealm(id)
                }

                vm.channel.observe(this, FetchAndRenderModelCallback(this))

            } else {
                showAlert(
                    this, getString(R.string.network_error_general), false,
                    { fetchAndRender() }
                )
            }
        }
    }


    /**
     * Restarts this activity with a different channel. The current intent is reused, so its other
     * extras carry over; only the channel and media ids are overwritten. A null id does nothing.
     */
    internal fun didSelectVideo(channelID: String?) {
        channelID?.let { id ->
            mediaPlayer?.stop()
            // Finishing before starting, with zero-duration transitions on both sides, makes the
            // new instance appear in place of the old one.
            finish()
            overridePendingTransition(0, 0)
            intent.putExtra(getString(R.string.Channel_ID), id)
            intent.putExtra(getString(R.string.Media_ID), mediaID)
            startActivity(intent)
            overridePendingTransition(0, 0)
        }
    }

    /**
     * Schedules a single balance check 5 × 60000 = 300000 ms (5 minutes) later. Each initiatePlay
     * call schedules another one.
     */
    fun getBalance() {
        //fetch balance data after 5 min
        Timer().schedule(object : TimerTask() {
            override fun run() {
                // The TimerTask runs on the timer's own thread, so the check is moved onto the
                // main dispatcher.
                GlobalScope.launch(Dispatchers.Main) {
                    observeUserBalance(this@ActivityLiveTVPlayer)
                }
            }
        }, 5 * 60000)
    }

    /**
     * Shows the player, or the thumbnail and play button if the user is not authorised. It plays
     * androidUrl only when that URL is present and valid; a present but invalid URL shows an error
     * alert. The balance check is scheduled in every case.
     */
    fun initiatePlay() {
        if (UserAuthInfo().isUserAuthorised()) {
            thumbImage.visibility = View.INVISIBLE
            videoPlayerButton.visibility = View.INVISIBLE
            exoPlayerView.visibility = View.VISIBLE
        } else {
            thumbImage.visibility = View.VISIBLE
            videoPlayerButton.visibility = View.VISIBLE
        }
        vm.mediaPlayback.value?.data?.androidUrl?.let {
            if (vm.mediaPlayback.value?.data?.adDuration != null) {
                // The ad duration comes in seconds and is stored in milliseconds; for example, 7
                // becomes 7000.
                showSkipAdButtonAfterMiliSecs = (vm.mediaPlayback.value?.data?.adDuration!! * 1000).toLong()
            }
            if (URLUtil.isValidUrl(vm.mediaPlayback.value?.data?.androidUrl!!)) {
                playVideo(vm.mediaPlayback.value?.data?.androidUrl!!,vm.mediaPlayback.value?.data?.getAdUrl())
            } else {
                showAlert(this, getString(R.string.player_error_general), false, PlayFinishCallback(this))
            }
        }
        getBalance()
    }

    /**
     * Submits the rating and observes the response. On code 200 it re-runs fetchAndRender to
     * refresh the channel and shows a confirmation snackbar; a null response or any other code is
     * ignored.
     */
    internal fun rateWith(rating: Int) {
        channelID?.let { id ->
            vm.submitRating(id, rating)
            vm.ratingResponse.observe(this) { response ->
                if (response != null) {
                    if (response.code == 200) {
                        fetchAndRender()
                        val snack = Snackbar.make(
                            exoPlayerView,
                            "Your rating has been submitted. Thank you.",
                            Snackbar.LENGTH_LONG
                        )
                        snack.setAction(
                            "Close"
                        ) {
                            snack.dismiss()
                        }
                        snack.show()
                    }
                }
            }
        }
    }

    /**
     * The tapped report view is disabled before the report is submitted, and every response
     * emitted enables it again after 5 s.
     */
    internal fun reportWith(message: String, reportView: LinearLayout) {
        hideKeyboard(this)
        channelID?.let { id ->
            reportView.isEnabled = false
            vm.submitReport(id, message)
            vm.reportResponse.observe(this) { report ->
                GlobalScope.launch(Dispatchers.Main) {
                    delay(5000)
                    enableReportView(reportView)
                }
                if (report != null) {
                    if (report.code == 200) {
                        val snack = Snackbar.make(
                            exoPlayerView,
                            "Your report has been submitted. We will look into the issue. Thank you.",
                            Snackbar.LENGTH_LONG
                        )
                        snack.setAction(
                            "Close"
                        ) {
                            snack.dismiss()
                        }
                        snack.show()
                    }
                }
            }
        }
    }

    /**
     * Builds the report dialog. If a non-empty earlier comment exists, it is shown read-only with
     * submit disabled and a disclaimer in red. Otherwise the text field gets focus. Submit runs
     * submitReport in a main-thread coroutine, passing the completion callback.
     */
    internal fun showReportSection(completion: ((String) -> Unit)) {
        val dialogBuilder = AlertDialog.Builder(this)
        val inflater = this.layoutInflater
        val dialogView = inflater.inflate(R.layout.report_video_dialogue, null)
        dialogBuilder.setView(dialogView)
        val alertDialog = dialogBuilder.create()
        alertDialog.setCanceledOnTouchOutside(true)
        alertDialog.setCancelable(true)
        val etComment = dialogView.findViewById<EditText>(R.id.report_text)
        val btnSubmit = dialogView.findViewById<Button>(R.id.report_button)
        // A null comment and an empty comment both take the focus path.
        vm.videoInfoResponse.value?.comment?.let {
            if (it.isNotEmpty()) {
                btnSubmit.isEnabled = false
                etComment.text =
                    Editable.Factory.getInstance().newEditable(vm.videoInfoResponse.value?.comment)
                etComment.isEnabled = false
                btnSubmit.background = getDrawable(R.drawable.butonbg)
                val disclaimerView = dialogView.findViewById<TextView>(R.id.disclaimer)
                disclaimerView.setText("Your report is in process. Minimum time gap should be between two report 24 hours.")
                disclaimerView.setTextColor(getColor(R.color.live_red))
            } else {
                etComment.requestFocus()
            }
        } ?: run {
            etComment.requestFocus()
        }
        btnSubmit.setOnClickListener {
            GlobalScope.launch(Dispatchers.Main) {
                submitReport(completion, etComment, alertDialog)
            }
        }
        alertDialog.show()

    }

    /**
     * Builds the rating dialog, pre-filled with the stored rating or 0. Submit runs submitRating
     * in a main-thread coroutine, passing the completion callback.
     */
    internal fun showRatingSection(completion: ((Int) -> Unit)) {
        val dialogBuilder = AlertDialog.Builder(this)
        val inflater = this.layoutInflater
        val dialogView = inflater.inflate(R.layout.rating_video_dialogue, null)
        dialogBuilder.setView(dialogView)
        val alertDialog = dialogBuilder.create()
        alertDialog.setCanceledOnTouchOutside(true)
        alertDialog.setCancelable(true)
        val ratingBar = dialogView.findViewById<RatingBar>(R.id.ratingBar)
        val btnSubmit = dialogView.findViewById<Button>(R.id.report_button)
        ratingBar.rating = vm.videoInfoResponse.value?.rating?.toFloat() ?: 0f
        ratingBar.setOnRatingBarChangeListener { _, rating, _ ->
            btnSubmit.background = AppCompatResources.getDrawable(this, if (rating > 0) {
                R.drawable.button_background
            } else {
                R.drawable.butonbg
            })
            btnSubmit.isEnabled = rating > 0
        }
        btnSubmit.setOnClickListener {
            GlobalScope.launch(Dispatchers.Main) {
                submitRating(ratingBar, completion, alertDialog)
            }
        }
        alertDialog.show()

    }

    /**
     * Stops any running ExoPlayer, then picks the player by URL text: any URL containing
     * "youtu.be/" or "youtube.com" goes to the iframe player, and every other URL goes to
     * ExoPlayer at a fixed height.
     */
    private fun playVideo(videoUrl: String, adUrl: String?) {
        mediaPlayer?.stop()
        if (videoUrl.contains("https://youtu.be/", ignoreCase = true) || videoUrl.contains(
                "youtube.com",
                ignoreCase = true
            )
        ) {
            playYoutubeVideo(Uri.parse(videoUrl).let { it.getQueryParameter("v") ?: it.lastPathSegment ?: "" })
        } else {
            val params = exoPlayerView.layoutParams
            // Sets the player height to 200 dp, converted to pixels by dpToPx.
            params.height = dpToPx(this, 200)
            exoPlayerView.requestLayout()
            exoPlayerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
            if (URLUtil.isValidUrl(videoUrl)) {
                playHLSFeed(videoUrl, adUrl)
                // The channel is saved only after a valid non-YouTube URL has been handed to
                // playHLSFeed.
                vm.saveChannel()
            } else {
                showToast(this, "Invalid URL")
            }
        }

        hideKeyboard(this)
    }

    /**
     * Automatic initialisation is turned off so that the player can be initialised here with
     * iframe options: controls shown and the iframe's own fullscreen button off. Fullscreen
     * changes go to YoutubeFullscreenListener with the container view instead.
     */
    private fun initializeYoutubePlayer() {
        val youTubePlayerView = findViewById<YouTubePlayerView>(R.id.youtube_player_view)
        val fullscreenViewContainer = findViewById<FrameLayout>(R.id.full_screen_view_container)
        val iFramePlayerOptions = IFramePlayerOptions.Builder()
            .controls(1)
            .fullscreen(0)
            .build()

        youTubePlayerView.apply {
            enableAutomaticInitialization = false
            addFullscreenListener(
                YoutubeFullscreenListener(
                    youTubePlayerView,
                    fullscreenViewContainer
                )
            )
            initialize(object : AbstractYouTubePlayerListener() {
                override fun onReady(youTubePlayer: YouTubePlayer) {
                    this@ActivityLiveTVPlayer.youTubePlayer = youTubePlayer
                }

                override fun onStateChange(
                    youTubePlayer: YouTubePlayer,
                    state: PlayerConstants.PlayerState
                ) {
                    super.onStateChange(youTubePlayer, state)
                    // When a YouTube video ends, this restores the layout that playYoutubeVideo
                    // hid.
                    if (state == PlayerConstants.PlayerState.ENDED) {
                        // showing inner layout after the youtube video ends
                        this@ActivityLiveTVPlayer.findViewById<ConstraintLayout>(R.id.inner_layout).visibility = View.VISIBLE
                        this@ActivityLiveTVPlayer.findViewById<YouTubePlayerView>(R.id.youtube_player_view).visibility =
                            View.INVISIBLE
                    }
                }
            }, iFramePlayerOptions)
            // Registers the YouTube view as a lifecycle observer so that it follows this
            // activity's lifecycle.
            lifecycle.addObserver(this)
        }
    }


    /**
     * Swaps the inner layout for the YouTube view and loads the video from second 0.
     */
    private fun playYoutubeVideo(videoId: String) {
        findViewById<ConstraintLayout>(R.id.inner_layout).visibility = View.INVISIBLE
        findViewById<YouTubePlayerView>(R.id.youtube_player_view).visibility = View.VISIBLE
        youTubePlayer.loadVideo(videoId, 0F)
    }

    /**
     * Landscape uses the screen-height sizing with the minimize icon, and portrait uses the 16:9
     * sizing with the maximize icon. Any other orientation value changes nothing.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val fullscreenToggle = findViewById<ImageView>(R.id.frame)
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setUpPlayerDimentionLandscape()
            fullscreenToggle.setImageResource(R.drawable.minimize)
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            setUpPlayerDimentionPortrait()
            fullscreenToggle.setImageResource(R.drawable.maximize)
        }

    }

    /**
     * Sets the player height to about 16:9 of the screen width. For example, a width of 360 dp
     * that dpToPx turns into 720 px gives 720 × 0.562 ≈ 404 px.
     */
    private fun setUpPlayerDimentionPortrait() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
        actionBar?.hide()
        //update exo player height
        val params = exoPlayerView.layoutParams
        val width = getScreenSizeInDp(this).first
        params.height = (dpToPx(this, width) * .562).toInt()
        exoPlayerView.requestLayout()
    }

    /**
     * Sets the window to fullscreen and the player to the full screen height, converted from dp to
     * pixels.
     */
    private fun setUpPlayerDimentionLandscape() {
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        actionBar?.show()
        val params = exoPlayerView.layoutParams
        params.height = dpToPx(this, getScreenSizeInDp(this).second)
        exoPlayerView.requestLayout()
    }

    /**
     * The user's email label toggles visibility after a random 5–60 s delay and then schedules
     * itself again. A new call replaces the pending toggle, so one chain runs; it stops at the
     * first call made while an ad is playing or once the activity is destroyed.
     */
    private fun controlUserIDLabel() {
        if (!isPlayingAd && !isDestroyed) {
            // The range is inclusive, so a draw of 23, for example, gives a 23000 ms delay.
            val delay = (5..60).random()
            // Cancelling the previous Timer before creating a new one leaves only one pending
            // toggle.
            userIDLabelTimer?.cancel()
            userIDLabelTimer = Timer()
            userIDLabelTimer?.schedule(object : TimerTask() {
                override fun run() {
                    // The toggle runs on the UI thread because TimerTask code runs on the timer's
                    // own thread.
                    runOnUiThread {
                        if (userIDLabel.visibility == View.INVISIBLE) {
                            userIDLabel.visibility = View.VISIBLE
                        } else {
                            userIDLabel.visibility = View.INVISIBLE
                        }
                        controlUserIDLabel()
                    }
                }
            }, (delay * 1000).toLong())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the label timer so that no further toggle is scheduled, then releases the
        // player.
        userIDLabelTimer?.cancel()
        mediaPlayer?.release()
    }

    /**
     * The watch position is posted only when no ad is playing, the player is running, and the
     * media is VOD.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        super.onBackPressed()
        if (!isPlayingAd) {
            mediaPlayer?.let { player ->
                if (player.isPlaying) {
                    if (mediaID == MediaType.VOD.value) {
                        SharedData.clearLastWatched()
                        // The percentage uses whole seconds. For example, 150 s of a 600 s video
                        // gives 150 / 600 × 100 = 25.
                        val duration = player.duration / 1000 // getting the current video length in sec
                        val currentPosition = player.currentPosition / 1000 //getting the current time position of video in sec
                        val watchedPercentage = (currentPosition.toFloat() / duration) * 100
                        vm.postLastWatchResponse(channelID ?: "", currentPosition.toInt(), watchedPercentage.toInt())
                    }
                }
            }
        }
        // The player is stopped after the watch position has been read from it.
        mediaPlayer?.stop()
    }

    /**
     * Every call releases the previous ExoPlayer and builds a new one and track selector. The ad
     * item, when present, is added before the main item, so it plays first.
     */
    private fun playHLSFeed(videoUrl: String, adUrl: String?, resume: Boolean = false) {
        mediaPlayer?.release()
        trackSelector = DefaultTrackSelector(this)
        mediaPlayer =
            ExoPlayer.Builder(this@ActivityLiveTVPlayer).setTrackSelector(trackSelector).build()
        exoPlayerView.player = mediaPlayer
        exoPlayerView.visibility = View.VISIBLE
        exoPlayerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
        if (adUrl != null) {
            // configureAd returns null for an ad URL that fails validation, so this block runs
            // only for a usable ad.
            configureAd(adUrl)?.let { adItem ->
                // Add first item.
                isPlayingAd = true
                mediaPlayer?.addMediaItem(adItem)
                exoPlayerView.useController = false
                exoAdDuration?.visibility = View.VISIBLE
                exoAdProgress?.visibility = View.VISIBLE
                playerAdState()
                exoSkipAdButton = findViewById(R.id.exo_skip_ad)
                // Skip discards the ad by building a new player without it. It then shows the
                // label, turns the controller back on, clears isADSkipable and restarts the label
                // chain.
                exoSkipAdButton.setOnClickListener {
                    mediaPlayer?.stop()
                    playHLSFeed(videoUrl, null)
                    binding.userId.visibility = View.VISIBLE
                    exoPlayerView.useController = true
                    isADSkipable = null
                    controlUserIDLabel()
                }
            }
        } else {
            exoPlayerView.useController = true
            isPlayingAd = false
            exoAdDuration?.visibility = View.GONE
            exoAdProgress?.visibility = View.GONE
            playerVideoPlaybackState()
            controlUserIDLabel()
        }

        if (videoUrl.contains(".m3u8")) {
            // playVideo validates the URL before calling here, so configureAd returns an item.
            // Non-.m3u8 URLs go through MediaItem.Builder instead.
            videoMediaItem = configureAd(videoUrl)!!
            mediaPlayer?.addMediaItem(videoMediaItem)

        } else {
            videoMediaItem = configureMediaItem(videoUrl)
            mediaPlayer?.addMediaItem(videoMediaItem)
        }
        mediaPlayer?.playWhenReady = true

        if (resume) {
            // watchedTime is in seconds and seekTo takes milliseconds; for example, 90 seeks to
            // 90000 in item 0.
            mediaPlayer?.seekTo(
                0, ((vm.mediaPlayback.value?.data?.watchedTime ?: 0) * 1000).toLong()
            )
        } else {
            mediaPlayer?.seekTo(0, 0)
        }
        // The player is prepared after the items are queued and the start position is set. The
        // listener is added to this new instance, so each player gets it once.
        mediaPlayer?.prepare()
        mediaPlayer?.addListener(playerListener)

        exoSettingsButton = exoPlayerView.findViewById(R.id.settings)
        // media3's controller drives only exo_play_pause, so these two are wired here.
        exoPlayerView.findViewById<ImageButton>(R.id.exo_play).setOnClickListener { mediaPlayer?.play() }
        exoPlayerView.findViewById<ImageButton>(R.id.exo_pause).setOnClickListener { mediaPlayer?.pause() }

        // The dialog opens only when track info is mapped, no dialog is already showing and the
        // selector has tracks to offer.
        exoSettingsButton.setOnClickListener {
            if (trackSelector.currentMappedTrackInfo != null) {
                if (!isShowingTrackSelectionDialog &&
                    TrackSelectionDialog.willHaveContent(trackSelector)
                ) {
                    val dialog =

                        TrackSelectionDialog.create(
                            trackSelector, mediaPlayer?.currentTracks?.groups
                        ) { isShowingTrackSelectionDialog = false }
                    dialog.show(supportFragmentManager, /* tag= */ null)
                    isShowingTrackSelectionDialog = true
                }
            }
        }

        val fullscreenToggle = findViewById<ImageView>(R.id.frame)
        // On phones the toggle requests the other orientation; the resulting configuration change
        // then resizes the player in onConfigurationChanged. On tablets the toggle is hidden and
        // the player fills its parent.
        if (!checkIsTablet(this)) {

            fullscreenToggle.setOnClickListener {
                if (this.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    fullscreenToggle.setImageResource(R.drawable.minimize)
                } else {
                    // In landscape
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    fullscreenToggle.setImageResource(R.drawable.maximize)
                }
            }
        } else {
            fullscreenToggle.visibility = View.INVISIBLE
            val params = exoPlayerView.layoutParams
            params.height = ViewGroup.LayoutParams.MATCH_PARENT
            exoPlayerView.requestLayout()
        }
    }

    /**
     * One listener object is shared by every player that playHLSFeed builds. It tracks the switch
     * from ad to main item, ad timing, VOD progress and errors.
     */
    private val playerListener = object : Player.Listener {

        override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
            super.onMediaItemTransition(mediaItem, reason)
            // Only the main item matches videoMediaItem, so a transition to the ad item leaves the
            // state unchanged.
            val isMainVideoItem = mediaItem?.equals(videoMediaItem)
            if (isMainVideoItem != null && isMainVideoItem) {
                playerVideoPlaybackState()
                // An ad that ended by itself leaves ad mode the way Skip does.
                if (isPlayingAd) exoSkipAdButton.performClick()
            }
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            super.onPlaybackStateChanged(playbackState)
            // STATE_READY reattaches the player to the view. During an ad it sets up the skip
            // timer and progress; otherwise, for VOD, it stores the channel as last watched.
            if (playbackState == Player.STATE_READY) {
                exoPlayerView.player = mediaPlayer
                if (isPlayingAd) {
                    isADSkipable = false
                    showSkipAdButtonAfterMiliSecs =
                        if (showSkipAdButtonAfterMiliSecs < 0) 15000 else showSkipAdButtonAfterMiliSecs
                    val duration = mediaPlayer?.duration ?: 100000
                    // The skip task is scheduled only if the ad outlasts the delay. For example, a
                    // 10000 ms ad with a 15000 ms delay never schedules PlaybackStateAdTask.
                    if (duration > showSkipAdButtonAfterMiliSecs) {
                        Timer().schedule(
                            PlaybackStateAdTask(this@ActivityLiveTVPlayer),
                            showSkipAdButtonAfterMiliSecs
                        )
                    }
                    // Whole seconds for the label; for example, a 12800 ms ad shows "Ad - 12 s".
                    val durationInSec = (duration / 1000).toInt()
                    exoAdDuration = findViewById(R.id.exo_ad_duration_text)
                    exoAdDuration?.text = "Ad - $durationInSec s"
                    exoAdProgress = findViewById(R.id.exo_ad_progress)
                    updateAdProgress(duration)
                } else if (mediaID == MediaType.VOD.value) {
                    // The channel's name, logo URL and id must all be loaded, because each is
                    // asserted non-null.
                    val media =
                        PreviousVODMedia(
                            vm.channel.value?.data?.name!!,
                            vm.channel.value?.data?.logoUrl!!,
                            vm.channel.value?.data?.id!!,
                            0
                        )
                    SharedData.setLastWatched(media)
                }
            } else if (playbackState == Player.STATE_ENDED) {
                // Completion is posted only for VOD media.
                if (!isPlayingAd && mediaID == MediaType.VOD.value) {
                    SharedData.clearLastWatched()
                    // The completion post uses the whole duration in seconds and 100 percent;
                    // 100000 ms is the fallback when the player is null.
                    val duration = (mediaPlayer?.duration ?: 100000) / 1000 // getting the current video length in sec
                    vm.postLastWatchResponse(channelID ?: "", duration.toInt(), 100)
                }
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            super.onPlayerError(error)
            // Hides the player and offers a Close action that finishes the activity.
            exoPlayerView.visibility = View.INVISIBLE
            Snackbar.make(
                exoPlayerView,
                getString(R.string.network_error_general),
                Snackbar.LENGTH_LONG
            ).setAction(
                "Close"
            ) {
                finish()
            }.show()
        }
    }

    /**
     * Ad mode: hides the settings button, time bar, fast-forward, rewind, skip button and
     * gradient, and shows the ad duration and progress. The skip button appears later.
     */
    private fun playerAdState() {
        exoSettingsButton = exoPlayerView.findViewById(R.id.settings)
        exoSettingsButton.visibility = View.INVISIBLE
        exoPlayerView.findViewById<DefaultTimeBar>(R.id.exo_progress).visibility = View.INVISIBLE
        exoPlayerView.setShowFastForwardButton(false)
        exoPlayerView.setShowRewindButton(false)
        exoSkipAdButton = findViewById(R.id.exo_skip_ad)
        exoSkipAdButton.visibility = View.INVISIBLE
        exoAdDuration?.visibility = View.VISIBLE
        exoAdProgress?.visibility = View.VISIBLE
        binding.gradient.visibility = View.INVISIBLE
    }

    /**
     * Video mode: reverses playerAdState and fills the user label with the stored email, padded by
     * two spaces on each side.
     */
    private fun playerVideoPlaybackState() {
        exoSettingsButton = exoPlayerView.findViewById(R.id.settings)
        exoSettingsButton.visibility = View.VISIBLE
        exoSkipAdButton = findViewById(R.id.exo_skip_ad)
        exoSkipAdButton.visibility = View.INVISIBLE
        exoAdDuration = findViewById(R.id.exo_ad_duration_text)
        exoAdDuration?.visibility = View.INVISIBLE
        exoAdProgress = findViewById(R.id.exo_ad_progress)
        exoAdProgress?.visibility = View.INVISIBLE
        val timeBar = exoPlayerView.findViewById<DefaultTimeBar>(R.id.exo_progress)
        timeBar.visibility = View.VISIBLE
        exoPlayerView.setShowFastForwardButton(true)
        exoPlayerView.setShowRewindButton(true)
        UserAuthInfo().getUserInfo()?.email?.let {
            userIDLabel.text = "  ${it}  "
        }

    }

    private fun configureMediaItem(videoUrl: String): MediaItem {
        return MediaItem.Builder()
            .setUri(videoUrl)
            .build()
    }

    /**
     * Returns null for a null ad URL or one that URLUtil rejects.
     */
    private fun configureAd(adUrl: String?): MediaItem? {
        return if (adUrl != null && URLUtil.isValidUrl(adUrl)) {
            MediaItem.fromUri(adUrl)
        } else {
            null
        }
    }

    /**
     * Sets the ad progress bar as a whole-number percentage; for example, 4000 ms into a 20000 ms
     * ad gives 20. It reschedules itself every 1000 ms on a new Timer while isPlayingAd stays
     * true, and hides the bar on the first tick after it turns false.
     */
    private fun updateAdProgress(duration: Long) {
        mediaPlayer?.let { player ->
            val currentPosition = player.currentPosition
            val progressPercent = (currentPosition * 100) / duration
            exoAdProgress?.progress = progressPercent.toInt()
            Timer().schedule(object : TimerTask() {
                override fun run() {
                    runOnUiThread {
                        if (isPlayingAd) {
                            updateAdProgress(duration)
                        } else {
                            exoAdProgress?.visibility = View.INVISIBLE
                        }
                    }
                }
            }, 1000)
        }
    }

    private fun hideKeyboard(activity: Activity) {
        // With nothing focused, a new detached View is passed; its window token is null.
        hideKeyboard(context = activity, view = activity.currentFocus ?: View(activity))
    }

    private fun hideKeyboard(context: Context, view: View) {
        val inputMethodManager =
            context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * The request code is the reminder time formatted as 24-hour "HHmm" and parsed as an int, so
     * 09:05 becomes 905 and 21:05 becomes 2105. A second reminder for the same clock time is
     * reported as already scheduled.
     */
    private fun scheduleNotification(notification: Notification, time: LocalDateTime?) {
        time ?: return
        val formatter = DateTimeFormatter.ofPattern("HHmm")
        val requestCode = Integer.parseInt(time.toLocalTime().format(formatter))

        val notificationIntent = Intent(this, NotificationPublisher::class.java)
        notificationIntent.putExtra(NotificationPublisher.NOTIFICATION_ID, requestCode)
        notificationIntent.putExtra(NotificationPublisher.NOTIFICATION, notification)
        notificationIntent.putExtra(
            NotificationPublisher.CHANNELID,
            this.packageName + "-" + this.getString(R.string.app_name)
        )
        // FLAG_NO_CREATE returns null when no matching broadcast is pending. Matching uses the
        // request code and the intent's filterEquals, which ignores extras.
        var existingReminder = PendingIntent.getBroadcast(
            this,
            requestCode,
            notificationIntent,
            PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE
        )
        if (existingReminder == null) {
            val pendingIntent = PendingIntent.getBroadcast(
                this,
                requestCode,
                notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            // The alarm is set one minute before the given time.
            val reminderEpochMillis = time.minusMinutes(1).toMillis()
            if (reminderEpochMillis != null) {
                // The wall-clock difference is added to the elapsed-realtime clock because
                // ELAPSED_REALTIME_WAKEUP counts from boot. For example, a reminder due 540000 ms
                // from now fires 540000 ms after the current elapsedRealtime.
                val diff = reminderEpochMillis - System.currentTimeMillis()
                val futureInMillis = SystemClock.elapsedRealtime() + diff
                val alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
                alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, futureInMillis, pendingIntent)
                // The toast shows the requested time in 12-hour form, not the alarm time one
                // minute earlier.
                val formatter = DateTimeFormatter.ofPattern("hh : mm a")
                showToast(this, "Reminder Scheduled at " + time.toLocalTime().format(formatter))
            }
        } else {
            showToast(this, "Reminder Already Scheduled")
        }
    }

    /**
     * If notifications are off, asks first. On acceptance it stores "true" under the notification
     * key and then schedules; on refusal nothing is scheduled.
     */
    override fun onBellIconClickListener(time: LocalDateTime?) {
        if (!vm.getNotificationPreference()) {
            showAlert(
                this,
                getString(R.string.notification_off_msg),
                true
            ) { isAllowed ->
                if (isAllowed) {
                    Utility().saveProperty(getString(R.string.notification_key), "true")
                    scheduleNotification(time)
                }
            }
        } else {
            scheduleNotification(time)
        }
    }

    /**
     * Builds the reminder notification on the package-and-app-name channel. Tapping it relaunches
     * this activity's current intent through a one-shot PendingIntent with request code 0. The
     * result is passed to the overload that sets the alarm.
     */
    private fun scheduleNotification(time: LocalDateTime?) {
        time ?: return
        val channelId = packageName + "-" + getString(R.string.app_name)
        val pendingIntent = PendingIntent.getActivity(
            this,
            0,
            intent,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
        )
        val defaltSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val builder = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.drawable.notification)
            .setContentTitle("Ding Dong !!")
            .setContentText("Time to open " + getString(R.string.app_name) + ", Your favorite show is streaming now")
            .setAutoCancel(true)
            .setSound(defaltSoundUri)
            .setContentIntent(pendingIntent)
        val notification = builder.build()
        scheduleNotification(notification, time)
    }
}

/**
 * Converts a local date-time to epoch milliseconds by placing it in the given zone, which defaults
 * to the system zone.
 */
fun LocalDateTime.toMillis(zone: ZoneId = ZoneId.systemDefault()): Long? = atZone(zone)?.toInstant()?.toEpochMilli()

/**
 * Waits for the next global layout pass and then reports the view's width and height.
 */
fun View.getDimensions(onDimensionsReady: (width: Int, height: Int) -> Unit) {
    val layoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // The listener removes itself before calling back, so onDimensionsReady runs once per
            // call.
            viewTreeObserver.removeOnGlobalLayoutListener(this)
            onDimensionsReady(width, height)
        }
    }
    viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
}
