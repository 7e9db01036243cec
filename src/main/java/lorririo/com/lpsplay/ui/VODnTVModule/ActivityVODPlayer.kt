/*
 * Shows one video channel or event: it loads config and channel details, lists them with actions,
 * and plays the stream in ExoPlayer or, for YouTube links, in an embedded YouTube player. Playback
 * starts from the play button or the list. It passes through the view model's mediaPlayback
 * response to initiatePlay, then playVideo, then playHLSFeed, which builds a fresh player with an
 * optional ad item queued before the content item. playerListener then switches the UI between ad
 * and content mode and records VOD progress, which loop and onBackPressed also report. Actions
 * that need a signed-in user go through navigateToLogin, whose stored callback runs only after a
 * successful login.
 */
package lorririo.com.lpsplay.ui.VODnTVModule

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

import androidx.appcompat.app.AppCompatActivity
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
import com.kaopiz.kprogresshud.KProgressHUD
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Timer
import java.util.TimerTask

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import lorririo.com.lpsplay.R
import lorririo.com.lpsplay.databinding.ActivityVodPlayerBinding
import lorririo.com.lpsplay.dataengine.datamodel.ChannelMinModel
import lorririo.com.lpsplay.dataengine.datamodel.ChannelResponseModel
import lorririo.com.lpsplay.dataengine.datamodel.MediaPlaybackResponseModel
import lorririo.com.lpsplay.dataengine.datamodel.PreviousVODMedia
import lorririo.com.lpsplay.dataengine.datamodel.PreviouslyWatchedMediaDetails
import lorririo.com.lpsplay.dataengine.datamodel.SharedData
import lorririo.com.lpsplay.dataengine.datamodel.checkIfUserSessionUnauthorised
import lorririo.com.lpsplay.dataengine.realmModel.UserAuthInfo
import lorririo.com.lpsplay.ui.PPVPlayerModule.BellIconClickListener
import lorririo.com.lpsplay.ui.PPVPlayerModule.LiveEventsViewModel
import lorririo.com.lpsplay.ui.PPVPlayerModule.LiveTVPlayerViewModel
import lorririo.com.lpsplay.ui.auth.login.LoginActivity
import lorririo.com.lpsplay.ui.language.dpToPx
import lorririo.com.lpsplay.util.MediaType
import lorririo.com.lpsplay.util.NotificationPublisher
import lorririo.com.lpsplay.util.Utility
import lorririo.com.lpsplay.util.VideoPlayerUtils.trackSelectionDialog.TrackSelectionDialog
import lorririo.com.lpsplay.util.checkIsTablet
import lorririo.com.lpsplay.util.getScreenSizeInDp
import lorririo.com.lpsplay.util.invalidateSession
import lorririo.com.lpsplay.util.isAndroidEightOrLater
import lorririo.com.lpsplay.util.showAlert
import lorririo.com.lpsplay.util.showToast
import java.time.ZoneId

/**
 * Implements BellIconClickListener so a bell tap reaches onBellIconClickListener. All player, ad
 * and spinner state lives in the activity's own fields, which the listener, timers and callbacks
 * below read and write.
 */
class ActivityVODPlayer : AppCompatActivity(), BellIconClickListener {

    /**
     * Toggle inside the player controls. On phones it flips orientation and shows the minimize or
     * maximize image; on tablets playHLSFeed hides it.
     */
    private val frameview by lazy {
        (binding.videoPlayerView.findViewById<AppCompatImageView>(R.id.frame))
    }

    /**
     * Lazy, so setContentView in onCreate triggers the inflation. The player view lookups above
     * resolve through it only when they are first read.
     */
    private val binding by lazy {
        ActivityVodPlayerBinding.inflate(layoutInflater)
    }

    /**
     * setPlayUI and the play and pause handlers in setOnClick keep one of these two buttons
     * visible, matching what the player was last told to do.
     */
    private val playButton by lazy {
        (binding.videoPlayerView.findViewById<ImageButton>(R.id.exo_play))
    }

    private val pauseButton by lazy {
        (binding.videoPlayerView.findViewById<ImageButton>(R.id.exo_pause))
    }

    /**
     * Opens the track selection dialog; playerAdState hides it during ads.
     */
    private val exoSettingsButton by lazy {
        (binding.videoPlayerView.findViewById<AppCompatImageView>(R.id.settings))
    }
    /**
     * Its click handler is set per ad in playHLSFeed, and onMediaItemTransition clicks it to leave
     * ad mode.
     */
    val exoSkipAdButton: ImageButton by lazy{
        (binding.exoSkipAd)
    }

    /**
     * Added to each player that playHLSFeed builds. Its branches depend on the playlist order (ad
     * item, then content item) and on the activity's ad fields.
     */
    private val playerListener = object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            super.onPlaybackStateChanged(playbackState)
            when (playbackState) {
                // Rebinds the view to the current player each time it becomes ready.
                Player.STATE_READY -> {
                    binding.videoPlayerView.setPlayer(mediaPlayer)

                    if (isPlayingAd) {
                        isADSkipable = false
                        // A negative value means initiatePlay found no usable ad duration, so the
                        // skip delay falls back to 15000 ms; a server value of 10 s arrives here
                        // as 10000.
                        showSkipAdButtonAfterMiliSecs = if (showSkipAdButtonAfterMiliSecs < 0) 15000L
                        else showSkipAdButtonAfterMiliSecs
                        val adDuration = mediaPlayer?.duration ?: 100000
                        // Skip is scheduled only if the ad outlasts the delay. A 30000 ms ad with
                        // a 15000 ms delay gets a timer at 15 s, while a 10000 ms ad gets no timer
                        // from here.
                        if (adDuration > showSkipAdButtonAfterMiliSecs ) {
                            Timer().schedule(PlaybackStateAdTask(this@ActivityVODPlayer), showSkipAdButtonAfterMiliSecs)
                        }
                        // Whole seconds, truncated: 30500 ms shows as "Ad - 30 s".
                        val adDurationInSec = (adDuration / 1000).toInt()
                        exoAdDuration = findViewById(R.id.exo_ad_duration_text)
                        exoAdDuration?.text = "Ad - $adDurationInSec s"
                        exoAdProgress = findViewById(R.id.exo_ad_progress)
                        // Starts the once-a-second progress refresh, which stops itself once
                        // isPlayingAd turns false.
                        updateAdProgress(adDuration)
                    } else if (mediaID == MediaType.VOD.value) {
                        // For VOD content, stores this channel as last watched with a position of
                        // 0.
                        val media = PreviousVODMedia(
                            vm.channel.value?.data?.name!!,
                            vm.channel.value?.data?.logoUrl!!,
                            vm.channel.value?.data?.id!!,
                            0L
                        )
                        SharedData.setLastWatched(media)
                    }
                }

                // When VOD content (not an ad) finishes, last watched is cleared and the full run
                // is posted as 100 percent.
                Player.STATE_ENDED -> {
                    if (!isPlayingAd) {
                        if (mediaID == MediaType.VOD.value) {
                            SharedData.clearLastWatched()
                            // Duration is in ms, so 1800000 becomes 1800 s.
                            val totalTime: Long = (mediaPlayer?.duration ?: 100000) / 1000
                            vm.postLastWatchResponse(channelID ?: "", totalTime.toInt(), 100)
                        }
                    }
                }
            }
        }

        override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
            super.onMediaItemTransition(mediaItem, reason)
            // Reaching the content item means the ad is over, so the UI switches to content mode.
            if (mediaItem != null && mediaItem == videoMediaItem) {
                playerVideoPlaybackState()
                // An ad that ended by itself leaves ad mode the way Skip does.
                if (isPlayingAd) exoSkipAdButton.performClick()
            }
        }

        // Any playback error hides the player, brings back the thumbnail, and offers a Close
        // action that ends the activity.
        override fun onPlayerError(error: PlaybackException) {
            super.onPlayerError(error)
            exoplayerView.visibility = View.INVISIBLE
            showThumbImage()
            Snackbar.make(exoplayerView, getString(R.string.network_error_general), Snackbar.LENGTH_LONG)
                .setAction("Close") {
                    finish()
                }
                .show()
        }
    }

    private val KEY_TRACK_SELECTOR_PARAMETERS = "track_selector_parameters"
    /**
     * -1 means unset. initiatePlay overwrites it with the server's ad duration in seconds times
     * 1000.
     */
    var showSkipAdButtonAfterMiliSecs = -1L
    private lateinit var trackSelector: DefaultTrackSelector
    private lateinit var youTubePlayer: YouTubePlayer
    private lateinit var progress: KProgressHUD
    /**
     * Counts nested showSpinner calls. Only the first call creates the HUD, and only the matching
     * last hideSpinner dismisses it.
     */
    var progressCount = 0
    private val loginActivityRequestCode = 102
    /**
     * Set by navigateToLogin and run by onActivityResult after a successful login; each new call
     * replaces it.
     */
    private var loginCallback: (() -> Unit)? = null
    private var playbackDetails: MediaPlaybackResponseModel? = null

    private var isShowingTrackSelectionDialog = false
    val TAG = "PLAYER"
    var channelID: String? = null

    /**
     * Compared against MediaType values. LIVE picks the view model in onCreate, and VOD turns on
     * last-watched tracking and progress reports.
     */
    var mediaID: String = ""

    var mediaPlayer: ExoPlayer? = null
    lateinit var exoplayerView: PlayerView
    private lateinit var listView: ListView
    private lateinit var favButton: ImageView
    lateinit var thumbImage: ImageView
    private lateinit var videoPlayerButton: Button
    lateinit var vm: LiveTVPlayerViewModel
    private var exoAdDuration : TextView? = null
    private var exoAdProgress : ProgressBar? = null
    /**
     * True from the moment an ad item is queued until the player is rebuilt without one. It gates
     * progress reports, the email label chain and the ad progress timer.
     */
    var isPlayingAd = false
    private var userIDLabelTimer: Timer? = null
    private var progressLoop: Job? = null
    /**
     * null outside an ad and false once an ad is ready; the Skip handler resets it to null.
     */
    var isADSkipable : Boolean? = null
    var lastPlayback: PreviousVODMedia? = null

    /**
     * Set when a landscape turn opens the separate YouTube screen, so that onResume can put this
     * screen back in portrait.
     */
    private var youtubePlayerOpened = false
    private var youtubeVideoID: String? = null

    /**
     * The content item; onMediaItemTransition compares against it to tell that the ad has ended.
     * playHLSFeed assigns it before the listener is attached.
     */
    private lateinit var videoMediaItem: MediaItem

    override fun onResume() {
        super.onResume()
        if (youtubePlayerOpened)
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT
        // Replaces the click handler set in onCreate with one whose login follow-up is
        // AccountCheckOnResume. The checks are the same: code 200 plays, 220 shows the expired
        // toast, and anything else offers a retry that re-fetches the playback details.
        videoPlayerButton.setOnClickListener {
            val userInfo = UserAuthInfo()
            if (userInfo.isUserAuthorised()) {
                if(vm.mediaPlayback.value?.code == 200){
                    initiatePlay(false)
                }else{
                    if(vm.mediaPlayback.value?.code == 220){
                        showToast("Your account is expired, please recharge your account now")
                    }else {
                        showAlert(getString(R.string.player_error_general), false) { shouldRetry ->
                            if (shouldRetry) {
                                fetchMediaDetailsAndPlay()
                            }
                        }
                    }
                }
            } else {
                navigateToLogin(AccountCheckOnResume(this))
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content view comes first, since initializeYoutubePlayer looks its views up by id.
        setContentView(binding.root)
        initializeYoutubePlayer()
        window.statusBarColor = getColor(R.color.background)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // FLAG_SECURE keeps the window's content out of screenshots and non-secure displays.
        window.setFlags(
                WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE
        )
        lastPlayback = intent.getParcelableExtra(getString(R.string.Last_Watched))
        mediaID = intent.getStringExtra(getString(R.string.Media_ID)) ?: ""
        // LiveEventsViewModel is assigned to a LiveTVPlayerViewModel field, so it is a subtype and
        // the rest of the activity uses only the shared API.
        vm = if (mediaID == MediaType.LIVE.value)
            (ViewModelProvider(this)[LiveEventsViewModel::class.java])
        else
            (ViewModelProvider(this)[LiveTVPlayerViewModel::class.java])
        // May be null; fetchAndRender then falls back to the local database id extra.
        channelID = intent.getStringExtra(getString(R.string.Channel_ID))
        thumbImage = binding.videoThumb
        exoplayerView = binding.videoPlayerView
        videoPlayerButton = binding.videoPlay
        listView = binding.videoInfoList
        exoAdDuration = binding.exoAdDurationText
        exoAdProgress = binding.exoAdProgress
        videoPlayerButton.setOnClickListener {
            val userInfo = UserAuthInfo()
            if (userInfo.isUserAuthorised()) {
                if(vm.mediaPlayback.value?.code == 200){
                    initiatePlay(false)
                }else{
                    if(vm.mediaPlayback.value?.code == 220){
                        showToast("Your account is expired, please recharge your account now")
                    }else {
                        showAlert(getString(R.string.player_error_general), false) { shouldRetry ->
                            if (shouldRetry) {
                                fetchMediaDetailsAndPlay()
                            }
                        }
                    }
                }
            } else {
                navigateToLogin(AccountCheckOnCreate(this))
            }
        }
        // Skip and the email label start hidden; ad mode and controlUserIDLabel reveal them later.
        exoSkipAdButton.visibility = View.INVISIBLE
        binding.userId.visibility = View.INVISIBLE
        // The failure paths in fetchAndRender balance this with hideSpinner; a loaded channel goes
        // to ChannelLoadedHandler instead.
        showSpinner()
        fetchAndRender()
    }

    private fun fetchAndRender() {
        // Config must load first, and only then is the channel requested: from the network by
        // channelID, or from Realm by the local id extra. A failed config fetch hides the spinner
        // and shows an alert whose callback runs fetchAndRender again.
        SharedData.fetchConfigData { fetchSuccess ->
            if (fetchSuccess) {
                if (channelID != null) {
                    vm.fetchChannelDetails(channelID)
                } else {
                    val channelDBID = intent.getStringExtra(getString(R.string.Channel_ID_local))
                    vm.fetchChannelDetailsFromRealm(channelDBID)
                }
                // A response with data goes to ChannelLoadedHandler. A null response or missing
                // data hides the spinner and shows the error alert with
                // FetchAndRenderFinishCallback.
                vm.channel.observe(this) { channel ->
                    if (channel?.data != null) {
                        ChannelLoadedHandler(this)(channel)
                    } else {
                        hideSpinner()
                        showAlert(getString(R.string.network_error_general), false, FetchAndRenderFinishCallback(this))
                    }
                }
            } else {
                hideSpinner()
                showAlert(getString(R.string.network_error_general), false) {
                    fetchAndRender()
                }
            }
        }
    }


    /**
     * Renders the list with no related channels and no last-watched details.
     */
    fun renderNull(channel: ChannelResponseModel?) {
        renderList(channel, emptyList(), null)
    }

    fun renderList(channel: ChannelResponseModel?, channels: List<ChannelMinModel>, lastWatched : PreviouslyWatchedMediaDetails?) {
        val adapter = VODPlayerInfoAdapter(this, channel, channels, lastWatched)
        // When last-watched details exist, the big play button is removed and playing is left to
        // the adapter's didSelectPlay and didSelectResume callbacks.
        if(lastWatched != null) videoPlayerButton.visibility = View.GONE
        // Requests this user's info about the video on every render; the report and rating dialogs
        // later read it from videoInfoResponse.
        vm.getUserInfoForVideo(channelID ?: "")
        listView.adapter = adapter
        adapter.cellSelectCallback = { channelID -> didSelectVideo(channelID) }
        // Signed-out users go to login first, with NotifyAdapterChanged as the follow-up;
        // signed-in users toggle the favorite through the view model.
        adapter.didSelectFavorite = {
            val userInfo = UserAuthInfo()
            if (!userInfo.isUserAuthorised()) {
                navigateToLogin(NotifyAdapterChanged(adapter))
            } else {
                vm.favoriteAction(mediaID, NotifyAdapterOnUiThread(this, adapter))
            }
        }
        // Sends a fixed promotional text with a store link through the system chooser.
        adapter.didSelectShare = {
            val sendIntent = Intent()
            sendIntent.action = Intent.ACTION_SEND
            sendIntent.putExtra(Intent.EXTRA_TEXT, "Hey there !! LPS-Play is a IPTV application for regional viewing of local TV channels. Checkout and Download this awesome app, \nhttps://play.google.com/store/apps/details?id=lorririo.com.lpsplay ")
            sendIntent.type = "text/plain"
            val shareIntent = Intent.createChooser(sendIntent, null)
            this.startActivity(shareIntent)
        }
        // Signed-out users log in first and then get ShowRatingAction; signed-in users see the
        // rating dialog, whose result goes through RateWithCallback.
        adapter.didSelectRating = {
            val userInfo = UserAuthInfo()
            if (!userInfo.isUserAuthorised()) {
                navigateToLogin(ShowRatingAction(this))
            } else {
                showRatingSection(RateWithCallback(this))
            }
        }
        // Same pattern for reports, with the tapped report view passed along so it can be disabled
        // and re-enabled later.
        adapter.didSelectReport = { reportView ->
            val userInfo = UserAuthInfo()
            if (!userInfo.isUserAuthorised()) {
                navigateToLogin(ShowReportAction(this, reportView))
            } else {
                showReportSection(ReportWithCallback(this, reportView))
            }
        }

        // Both actions start playback and re-render without last-watched details. Resume seeks to
        // the saved time; play starts from 0.
        adapter.didSelectPlay = {
            initiatePlay(false)
            renderList(channel, channels, null)
        }

        adapter.didSelectResume = {
            initiatePlay(true)
            renderList(channel, channels, null)
        }
    }

    /**
     * Does nothing without a channelID. A 200 response reloads the whole screen through
     * fetchAndRender and confirms with a snackbar.
     */
    fun rateWith(rating: Int) {
        if (channelID != null) {
            vm.submitRating(channelID!!, rating)
            vm.ratingResponse.observe(this) { resp ->
                if (resp != null && resp.code == 200) {
                    fetchAndRender()
                    val snack = Snackbar.make(exoplayerView,"Your rating has been submitted. Thank you.", Snackbar.LENGTH_LONG)
                    snack.setAction("Close") {
                        snack.dismiss()
                    }
                    snack.show()
                }
            }
        }
    }

    /**
     * Hides the keyboard, disables the report view and submits the report; the observer shows a
     * snackbar on a 200 response.
     */
    fun reportWith(reason: String, reportView: LinearLayout) {
        hideKeyboard(this)
        if (channelID != null) {
            reportView.isEnabled = false
            vm.submitReport(channelID!!, reason)
            vm.reportResponse.observe(this) { resp ->
                GlobalScope.launch(Dispatchers.Main) {
                    delay(5000)
                    enableReportButton(reportView)
                }
                if (resp != null && resp.code == 200) {
                    val snack = Snackbar.make(exoplayerView,"Your report has been submitted. We will look into the issue. Thank you.", Snackbar.LENGTH_LONG)
                    snack.setAction("Close") {
                        snack.dismiss()
                    }
                    snack.show()
                }
            }
        }
    }

    /**
     * Builds a cancellable report dialog. Its button launches confirmReport on the main thread
     * with the callback, the text field and the dialog.
     */
    fun showReportSection(completion: (String) -> Unit) {
        val builder: AlertDialog.Builder = AlertDialog.Builder(this)
        val inflater = this.layoutInflater
        val dialogView = inflater.inflate(R.layout.report_video_dialogue, null)
        builder.setView(dialogView)
        val dialog = builder.create()
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        val reportText = dialogView.findViewById<EditText>(R.id.report_text)
        val reportButton = dialogView.findViewById<Button>(R.id.report_button)
        val previousData = vm.videoInfoResponse.value
        // A stored comment means a report is pending, so the dialog becomes read-only and shows
        // that comment with the 24-hour notice.
        if (!previousData?.comment.isNullOrEmpty()) {
            reportButton.isEnabled = false
            reportText.text = Editable.Factory.getInstance().newEditable(previousData?.comment)
            reportText.isEnabled = false
            reportButton.background = AppCompatResources.getDrawable(this, R.drawable.butonbg)
            val infoText = dialogView.findViewById<TextView>(R.id.disclaimer)
            infoText.text = "Your report is in process. Minimum time gap should be between two report 24 hours."
            infoText.setTextColor(getColor(R.color.live_red))
        } else {
            reportText.requestFocus()
        }
        reportButton.setOnClickListener {
            GlobalScope.launch(Dispatchers.Main) {
                confirmReport(completion, reportText, dialog)
            }
        }
        dialog.show()
    }

    /**
     * Builds a cancellable rating dialog; its button launches confirmRating on the main thread.
     */
    fun showRatingSection(completion: (Int) -> Unit) {
        val builder: AlertDialog.Builder = AlertDialog.Builder(this)
        val inflater = this.layoutInflater
        val dialogView = inflater.inflate(R.layout.rating_video_dialogue, null)
        builder.setView(dialogView)
        val dialog = builder.create()
        dialog.setCanceledOnTouchOutside(true)
        dialog.setCancelable(true)
        val ratingBar = dialogView.findViewById<RatingBar>(R.id.ratingBar)
        val ratingButton = dialogView.findViewById<Button>(R.id.report_button)
        val previousData = vm.videoInfoResponse.value
        // Starts at the user's earlier rating, or 0 when none is known.
        ratingBar.rating = (previousData?.rating ?: 0).toFloat()
        // The submit button follows the bar: any rating above 0 enables it with the active
        // background, and 0 disables it.
        ratingBar.onRatingBarChangeListener =
            RatingBar.OnRatingBarChangeListener { _, rating, _ ->
                ratingButton.background = AppCompatResources.getDrawable(this, if (rating > 0) R.drawable.button_background else R.drawable.butonbg)
                ratingButton.isEnabled = rating > 0
            }
        ratingButton.setOnClickListener {
            GlobalScope.launch(Dispatchers.Main) {
                confirmRating(ratingBar, completion, dialog)
            }
        }
        dialog.show()
    }

    /**
     * Each response hides the spinner and decides the next step from the response code.
     */
    fun fetchMediaDetailsAndPlay() {
        showSpinner()
        // Nothing is requested without a channelID.
        if (channelID != null) {
            vm.fetchMediaPlaybackDetails(channelID ?: "")
            vm.mediaPlayback.observe(this) { data ->
                hideSpinner()
                if (data != null && data.code == 200) {
                    // Playback starts 500 ms after a 200 response; PlayDelayTask hops from
                    // the timer's own thread to the UI thread.
                    Timer().schedule(PlayDelayTask(this), 500L)
                }else if (data != null && data.checkIfUserSessionUnauthorised()){
                    // A session that the response marks unauthorised is invalidated and the screen
                    // closes.
                    invalidateSession()
                    finish()
                } else {
                    // Any other result, including null, offers a retry that runs this method
                    // again.
                    showAlert(getString(R.string.network_error_general), false) {
                        fetchMediaDetailsAndPlay()
                    }
                }
            }
        }
    }


    private fun checkAndSetFavImage() {
        vm.isFavoriteChannel {
            // The heart is the one in the list's action row, set on the UI thread once that row is there.
            runOnUiThread {
                favButton = listView.findViewById(R.id.favorite_img) ?: return@runOnUiThread
                if (it) favButton.setImageResource(R.drawable.heartfilled)
                else favButton.setImageResource(R.drawable.heart)
            }
        }
    }

    fun initiatePlay(resume: Boolean = false) {
        // Signed-out users keep the thumbnail; the player becomes visible only for a signed-in
        // user.
        if (!UserAuthInfo().isUserAuthorised()) showThumbImage()
        else {
            hideThumbImage()
            exoplayerView.visibility = View.VISIBLE
        }
        if (vm.mediaPlayback.value?.data?.androidUrl != null) {
            // The server ad duration is in seconds, and -1 or null leaves the skip delay as it is;
            // 10 becomes 10000 ms.
            if (vm.mediaPlayback.value?.data?.adDuration != null && vm.mediaPlayback.value?.data?.adDuration != -1) {
                showSkipAdButtonAfterMiliSecs = vm.mediaPlayback.value?.data?.adDuration!!.toLong() * 1000
            }
            // The URL from getMediaURL must pass URLUtil.isValidUrl. A null URL does nothing here,
            // and an invalid one shows the error alert.
            vm.mediaPlayback.value?.data?.getMediaURL()?.let {
                if (URLUtil.isValidUrl(it)) playVideo(
                    link = it,
                    adLink = vm.mediaPlayback.value?.data?.getAdUrl(),
                    resume = resume
                )
                else {
                    showAlert(getString(R.string.player_error_general), false, PlayFinishCallback(this))
                }
            }
        } else {
            showAlert(getString(R.string.player_error_general), false, PlayFinishCallback(this))
        }
        // Runs on every call, whether the stream was valid or not.
        getBalance()

    }

    /**
     * One-shot timer: 5 * 60 * 1000 = 300000 ms later it switches to the main thread and runs
     * GetBalanceRunner. Each call schedules its own timer; none replaces another.
     */
    fun getBalance() {
        val timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                GlobalScope.launch(Dispatchers.Main) {
                    GetBalanceRunner(this@ActivityVODPlayer).execute()
                }
            }
        }, 5 * 60 * 1000L)
    }

    private fun playVideo(link: String, adLink: String?, resume: Boolean = false) {
        mediaPlayer?.stop()

        if (link.contains(other = "https://youtu.be/", ignoreCase = true) || link.contains(other = "youtube.com", ignoreCase = true)){
            showThumbImage()
            playYoutubeVideo(Uri.parse(link).let { it.getQueryParameter("v") ?: it.lastPathSegment ?: "" })
        }
        else{
            // Non-YouTube links get the portrait player height before playback starts.
            setUpPlayerDimensionPortrait()
        if (URLUtil.isValidUrl(link)) {
            playHLSFeed(link, adLink, resume)
            // Only a valid link reaches playHLSFeed and saveChannel.
            vm.saveChannel()
        } else {
            showToast("Invalid URL")
        }
        hideKeyboard(this)
        }
    }

    /**
     * Shows pause and hides play, matching playWhenReady being set to true.
     */
    private fun setPlayUI(){
        pauseButton.visibility = View.VISIBLE
        playButton.visibility = View.INVISIBLE
    }

    private fun initializeYoutubePlayer() {

        val youtubePlayerView = findViewById<YouTubePlayerView>(R.id.youtube_player_view)
        val fullscreenViewContainer = findViewById<FrameLayout>(R.id.full_screen_view_container)

        // using a player options object while initializing the youtube player view
        val iFramePlayerOptions = IFramePlayerOptions.Builder()
            .controls(1)
            .fullscreen(0)
            .build()
        // Automatic initialization is off so that the initialize call below can pass the options
        // object (controls 1, fullscreen 0).
        youtubePlayerView.enableAutomaticInitialization = false


        // adding fullscreen support
        youtubePlayerView.addFullscreenListener(YoutubeFullscreenListener(youtubePlayerView, fullscreenViewContainer))
        youtubePlayerView.initialize(object : AbstractYouTubePlayerListener() {


            // youTubePlayer is a lateinit set only here, so playYoutubeVideo must not run before
            // the player reports ready.
            override fun onReady(youTubePlayer: YouTubePlayer) {
                this@ActivityVODPlayer.youTubePlayer = youTubePlayer
            }


            override fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerConstants.PlayerState) {
                super.onStateChange(youTubePlayer, state)
                // When a YouTube video ends, the regular layout comes back and the YouTube view is
                // hidden, undoing playYoutubeVideo.
                if (state == PlayerConstants.PlayerState.ENDED) {
                    findViewById<ConstraintLayout>(R.id.inner_layout).visibility = View.VISIBLE
                    findViewById<YouTubePlayerView>(R.id.youtube_player_view).visibility = View.INVISIBLE
                }
            }
        }, iFramePlayerOptions)

        // Ties the YouTube view to this activity's lifecycle.
        lifecycle.addObserver(youtubePlayerView)
    }

    /**
     * Swaps the inner layout for the YouTube view and loads the video from 0 s. The id is kept so
     * that a landscape turn can hand it to the fullscreen YouTube screen.
     */
    private fun playYoutubeVideo(videoID: String) {
        findViewById<ConstraintLayout>(R.id.inner_layout).visibility = View.INVISIBLE
        findViewById<YouTubePlayerView>(R.id.youtube_player_view).visibility = View.VISIBLE
        youtubeVideoID = videoID
        youTubePlayer.loadVideo(videoID, 0f)
    }


    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Resizes only while ExoPlayer is playing. Landscape uses the full height with the
        // minimize icon; portrait uses the ratio height with the maximize icon.
        if (mediaPlayer != null && mediaPlayer!!.isPlaying) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setUpPlayerDimensionLandscape()
                frameview.setImageResource(R.drawable.minimize)
            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                setUpPlayerDimensionPortrait()
                frameview.setImageResource(R.drawable.maximize)
            }
        }
        // A YouTube video turned to landscape goes on in the fullscreen YouTube screen; coming back
        // from it, onResume keeps this screen in portrait.
        if (youtubeVideoID != null && newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            youtubePlayerOpened = true
            startActivity(Intent(this, YoutubeActivity::class.java).putExtra(YoutubeActivity.videoKey, youtubeVideoID))
        }
    }

    private fun controlUserIDLabel(){
        if (!isPlayingAd && !isDestroyed) {
            // The delay is a random 5 to 60 seconds, inclusive. Each tick toggles the email label
            // and schedules the next, and no new chain starts while an ad is playing or after the
            // activity is destroyed. A new call replaces the pending tick, so one chain runs.
            val delay = (5..60).random()
            userIDLabelTimer?.cancel()
            userIDLabelTimer = Timer()
            userIDLabelTimer?.schedule(object : TimerTask() {
                override fun run() {
                    // Switches to the UI thread because TimerTask runs on the timer's own thread.
                    runOnUiThread {
                        if (binding.userId.visibility == View.INVISIBLE) {
                            binding.userId.visibility = View.VISIBLE
                        } else {
                            binding.userId.visibility = View.INVISIBLE
                        }
                        controlUserIDLabel()
                    }
                }
            }, delay * 1000L)
        }
    }

    /**
     * Stops the email label chain and the progress loop, then frees the player.
     */
    override fun onDestroy() {
        super.onDestroy()
        userIDLabelTimer?.cancel()
        progressLoop?.cancel()
        mediaPlayer?.release()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Progress is posted only for VOD content that is playing, not during an ad.
        if (!isPlayingAd) {
            if (mediaPlayer?.isPlaying == true) {
                if (mediaID == MediaType.VOD.value){
                    SharedData.clearLastWatched()
                    val totalTime = (mediaPlayer?.duration ?: 100000) / 1000
                    val playerTime = (mediaPlayer?.currentPosition ?: 100000) / 1000
                    // Whole seconds first, then a float percent: 300 s of 1200 s gives 25.
                    val percentage = (playerTime.toFloat() / (totalTime.toFloat())) * 100
                    vm.postLastWatchResponse(channelID ?: "", playerTime.toInt(), percentage.toInt())
                }
            }
        }
        // The player is stopped in every mode, ad or not.
        mediaPlayer?.stop()
    }



    private fun playHLSFeed(link: String, adLink: String?, resume: Boolean = false) {
        // Each call drops the previous player and builds a fresh one with a new track selector,
        // which the settings dialog reads.
        mediaPlayer?.release()
        trackSelector = DefaultTrackSelector(this)
        mediaPlayer = ExoPlayer.Builder(this).setTrackSelector(trackSelector).build()
        exoplayerView.player = mediaPlayer
        exoplayerView.visibility = View.VISIBLE
        exoplayerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
        if (adLink != null) {
            // A valid ad URL is queued first, so the ad plays before the content item added below.
            val mediaItemAd = configureAd(adLink)
                if(mediaItemAd != null) {
                    isPlayingAd = true
                    mediaPlayer?.addMediaItem(mediaItemAd)
                    exoplayerView.useController = false
                    exoAdDuration?.visibility = View.VISIBLE
                    exoAdProgress?.visibility = View.VISIBLE
                    playerAdState()
                    // Skip rebuilds the player for the content alone by calling this method with
                    // no ad. It then restores the controller and starts the email label chain.
                    exoSkipAdButton.setOnClickListener {
                        mediaPlayer?.stop()
                        playHLSFeed(link, null, resume)
                        binding.userId.visibility = View.VISIBLE
                        exoplayerView.useController = true
                        isADSkipable = null
                        controlUserIDLabel()
                    }
                }
        } else {
            // Content mode: controller on, ad views gone, the email label chain running.
            exoplayerView.useController = true
            isPlayingAd = false
                exoAdDuration?.visibility = View.GONE
                exoAdProgress?.visibility = View.GONE
                playerVideoPlaybackState()
            controlUserIDLabel()
            // Progress reporting runs only for VOD.
            if (mediaID == MediaType.VOD.value) loop()
        }

        // .m3u8 links go through configureAd, which also checks the URL; other links are built
        // without that check.
        if (link.contains(".m3u8")) {
            videoMediaItem = configureAd(link)!!
            mediaPlayer?.addMediaItem(videoMediaItem)
            } else {
                videoMediaItem = configureMediaItem(link)
                mediaPlayer?.addMediaItem(videoMediaItem)
            }
            // playWhenReady is set before prepare, so playback starts on its own once buffered.
            mediaPlayer?.playWhenReady = true
            setPlayUI()
            setOnClick()

        // With an ad first, the resume point is applied once the ad is skipped or over.
        if (resume && !isPlayingAd) {
            // watchedTime is in seconds, so 90 seeks to 90000 ms in the first item. Otherwise the
            // first item starts at 0, and during an ad that first item is the ad.
            val time = ((vm.mediaPlayback.value?.data?.watchedTime ?: 0) * 1000).toLong()
            mediaPlayer?.seekTo(0, time)
        } else {
            mediaPlayer?.seekTo(0, 0L)
        }
        // prepare comes after the playlist and start position are set.
        mediaPlayer?.prepare()
            // The listener is attached after prepare, on each new player.
            mediaPlayer?.addListener(playerListener)


        // Phones get the frame button to flip orientation. On tablets it is hidden and the player
        // fills the parent's height.
        if(!checkIsTablet(this)) {
            frameview.setOnClickListener {
                if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                    frameview.setImageResource(R.drawable.minimize)
                } else {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    frameview.setImageResource(R.drawable.maximize)
                }
            }
        }
        else{
            frameview.visibility = View.INVISIBLE
            exoplayerView.layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT
            exoplayerView.requestLayout()
        }
    }
    private fun setOnClick(){
        playButton.setOnClickListener {
            pauseButton.visibility = View.VISIBLE
            playButton.visibility = View.INVISIBLE
            mediaPlayer?.play()
        }
        pauseButton.setOnClickListener {
            pauseButton.visibility = View.INVISIBLE
            playButton.visibility = View.VISIBLE
            mediaPlayer?.pause()
        }
        exoSettingsButton.setOnClickListener {
            // The dialog opens only when tracks are mapped, no dialog is already open, and the
            // dialog would have content. Its dismiss callback clears the open flag.
            if (trackSelector.currentMappedTrackInfo != null && !isShowingTrackSelectionDialog
                && TrackSelectionDialog.willHaveContent(trackSelector)
            ) {
                TrackSelectionDialog.create(trackSelector, mediaPlayer?.currentTracks?.groups) {
                    isShowingTrackSelectionDialog = false
                }.show(supportFragmentManager, null)
                isShowingTrackSelectionDialog = true
            }
        }

    }


    /**
     * Ad mode: settings, time bar, seek buttons, Skip and the gradient are hidden, and the ad
     * duration and progress views are shown.
     */
    private fun playerAdState() {
        exoSettingsButton.visibility = View.INVISIBLE
        exoplayerView.findViewById<DefaultTimeBar>(R.id.exo_progress).visibility = View.INVISIBLE
        exoplayerView.setShowFastForwardButton(false)
        exoplayerView.setShowRewindButton(false)
        exoSkipAdButton.visibility = View.INVISIBLE
        exoAdDuration?.visibility = View.VISIBLE
        exoAdProgress?.visibility = View.VISIBLE
        binding.gradient.visibility = View.INVISIBLE
    }

    /**
     * Restores the controls that playerAdState hid, and looks the ad views up by id again to hide
     * them. The email label gets the user's email with padding spaces when one is known.
     */
    private fun playerVideoPlaybackState() {
        exoSettingsButton.visibility = View.VISIBLE
        exoSkipAdButton.visibility = View.INVISIBLE
        exoAdDuration = findViewById(R.id.exo_ad_duration_text)
        exoAdDuration?.visibility = View.INVISIBLE
        exoAdProgress = findViewById(R.id.exo_ad_progress)
        exoAdProgress?.visibility = View.INVISIBLE
        exoplayerView.findViewById<DefaultTimeBar>(R.id.exo_progress).visibility = View.VISIBLE
        exoplayerView.setShowFastForwardButton(true)
        exoplayerView.setShowRewindButton(true)

        val email = UserAuthInfo().getUserInfo()?.email
        if (email != null) {
            binding.userId.text = "  $email  "
        }

    }

    /**
     * Builds the item without checking the URL, unlike configureAd.
     */
    private fun configureMediaItem(videoUrl: String): MediaItem {
        return MediaItem.Builder()
            .setUri(videoUrl).build()
    }

    /**
     * Returns null for a null or invalid URL, so callers must check the result.
     */
    private fun configureAd(adUrl: String?): MediaItem? {
        return if (adUrl != null && URLUtil.isValidUrl(adUrl))
            MediaItem.fromUri(adUrl)
        else null
    }

    /**
     * Shows the thumbnail, the play button and the gradient, and hides the player.
     */
    private fun showThumbImage(){
        thumbImage.visibility = View.VISIBLE
        videoPlayerButton.visibility = View.VISIBLE
        exoplayerView.visibility = View.INVISIBLE
        findViewById<ImageView>(R.id.gradient).visibility = View.VISIBLE
        exoplayerView.requestLayout()
    }

    /**
     * Clears FLAG_FULLSCREEN but sets SYSTEM_UI_FLAG_FULLSCREEN on the decor view. The player
     * height is the first getScreenSizeInDp value in pixels times 0.562, truncated: 1000 px gives
     * 562 px.
     */
    private fun setUpPlayerDimensionPortrait(){
        window.clearFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
        actionBar?.hide()
        exoplayerView.layoutParams.height = (dpToPx(this, getScreenSizeInDp(this).first) * 0.562).toInt()
        exoplayerView.requestLayout()
    }
    /**
     * The height is the second getScreenSizeInDp value converted to pixels.
     */
    private fun setUpPlayerDimensionLandscape(){
        window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        actionBar?.show()
        exoplayerView.layoutParams.height = dpToPx(this, getScreenSizeInDp(this).second)
        exoplayerView.requestLayout()
    }

    /**
     * Unlike showThumbImage, this leaves the player view's visibility to the caller.
     */
    private fun hideThumbImage() {
        thumbImage.visibility = View.INVISIBLE
        videoPlayerButton.visibility = View.INVISIBLE
        findViewById<ImageView>(R.id.gradient).visibility = View.INVISIBLE
    }

    // Reports the watch progress every 5 s until the activity is destroyed; a new call replaces the
    // pending report, so one chain runs
    fun loop() {
        if (isDestroyed) return
        progressLoop?.cancel()
        // The wait runs on an IO coroutine, which then launches reportProgressAndLoop in a
        // separate main-thread scope; cancel reaches only the IO job.
        progressLoop = CoroutineScope(Dispatchers.IO).launch {
            delay(5000)
            CoroutineScope(Dispatchers.Main).launch {
                reportProgressAndLoop()
            }
        }
    }

    /**
     * Sets the bar to the position times 100 divided by the ad length: 4000 ms into a 20000 ms ad
     * gives 20. It reschedules itself every 1000 ms while isPlayingAd holds, hides the bar once it
     * does not, and stops when there is no player.
     */
    private fun updateAdProgress(adDuration: Long) {
        if (mediaPlayer != null) {
            val adProgressPercent = (mediaPlayer!!.currentPosition * 100) / adDuration
            exoAdProgress?.progress = adProgressPercent.toInt()
            Timer().schedule(object : TimerTask() {
                override fun run() {
                    runOnUiThread {
                        if (isPlayingAd) {
                            updateAdProgress(adDuration)
                        } else {
                            exoAdProgress?.visibility = View.INVISIBLE
                        }
                    }
                }
            }, 1000L)
        }
    }

    /**
     * Falls back to a new unattached View when nothing has focus.
     */
    private fun hideKeyboard(activity: Activity) {
        val currentFocussedView = activity.currentFocus ?: View(activity)
        hideKeyboard(activity, currentFocussedView)
    }

    private fun hideKeyboard(context: Context, currentFocussedView: View) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(currentFocussedView.windowToken, 0)
    }

    private fun scheduleNotification(notification: Notification, time: LocalDateTime?) {
        if (time == null) return
        // Runs only when isAndroidEightOrLater() is true; otherwise nothing is scheduled and no
        // toast shows.
        if (isAndroidEightOrLater()) {
            val formatter = DateTimeFormatter.ofPattern("HHmm")
            val formatted = time.toLocalTime().format(formatter)
            // The id is the 24-hour "HHmm" text read as an Int, so 07:45 gives "0745", which
            // becomes 745, and 19:45 gives 1945. It doubles as the PendingIntent request code, so
            // the FLAG_NO_CREATE lookup finds a reminder already set for the same clock time.
            val notificationId = formatted.toInt()
            val notificationIntent = Intent(this, NotificationPublisher::class.java)
            notificationIntent.putExtra(NotificationPublisher.NOTIFICATION_ID, notificationId)
            notificationIntent.putExtra(NotificationPublisher.NOTIFICATION, notification)
            notificationIntent.putExtra(NotificationPublisher.CHANNELID, "$packageName-${getString(R.string.app_name)}")
            val existingReminder = PendingIntent.getBroadcast(
                    this,
                    notificationId,
                    notificationIntent,
                    PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE
            )
            if (existingReminder == null) {
                val pendingIntent =
                    PendingIntent.getBroadcast(
                        this,
                        notificationId,
                        notificationIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                // The target is one minute before the given time; a null from toMillis ends the
                // method without scheduling.
                val targetDate = time.minusMinutes(1).toMillis() ?: return
                // Converts wall-clock time to the elapsed-realtime clock. With now at 19:30 and
                // the target at 19:59, 1740000 ms is added to elapsedRealtime.
                val futureInMillis = SystemClock.elapsedRealtime() + targetDate - System.currentTimeMillis()
                val alarmManager = getSystemService(Context.ALARM_SERVICE) as AlarmManager
                // AlarmManager.set with ELAPSED_REALTIME_WAKEUP: a one-shot alarm that can wake
                // the device.
                alarmManager[AlarmManager.ELAPSED_REALTIME_WAKEUP, futureInMillis] = pendingIntent
                val formatterDate = DateTimeFormatter.ofPattern("hh : mm a")
                val formattedDate = time.toLocalTime().format(formatterDate)
                showToast("Reminder Scheduled at $formattedDate")
            } else {
                showToast("Reminder Already Scheduled")
            }
        }
    }

    override fun onBellIconClickListener(time: LocalDateTime?) {
        // With notifications turned off, the user is asked first; agreeing saves the preference as
        // "true" and then schedules.
        if (!vm.getNotificationPreference()) {
            showAlert(getString(R.string.notification_off_msg), true) { shouldOpenSettings ->
                if (shouldOpenSettings) {
                    Utility().saveProperty(getString(R.string.notification_key), "true")
                    scheduleNotification(time)
                }
            }
        } else {
            scheduleNotification(time)
        }
    }

    /**
     * Builds the reminder on the same channel id used in the alarm extras. Its one-shot content
     * intent relaunches this activity's own intent, and the result is passed to the scheduling
     * overload.
     */
    private fun scheduleNotification(time: LocalDateTime?) {
        if (time == null) return
        val channelId = "$packageName-${getString(R.string.app_name)}"
        val pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)
        val defaultSoundUri: Uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val builder = NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.drawable.notification)
                .setContentTitle("Ding Dong !!")
                .setContentText("Time to open ${getString(R.string.app_name)}, Your favorite show is streaming now")
                .setAutoCancel(true)
                .setSound(defaultSoundUri)
                .setContentIntent(pendingIntent)
        val notification: Notification = builder.build()
        scheduleNotification(notification, time)
    }

    /**
     * Restarts this activity for another channel: it finishes, then relaunches its own intent with
     * the new Channel_ID and the current Media_ID, with transition animations off. A null id does
     * nothing.
     */
    private fun didSelectVideo(channelID: String?) {
        if (channelID == null) return
        mediaPlayer?.stop()
        finish()
        overridePendingTransition(0, 0)
        intent.putExtra(getString(R.string.Channel_ID), channelID)
        intent.putExtra(getString(R.string.Media_ID), mediaID)
        startActivity(intent)
        overridePendingTransition(0, 0)
    }

    /**
     * The details label is used only when this call creates the HUD; nested calls just increase
     * the count.
     */
    fun showSpinner(context: Context = this, details: String = "") {
        if (progressCount > 0) {
            progressCount++
            return
        }
        if (details.isEmpty())
            progress = KProgressHUD.create(context).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel("Please wait")
                    .setCancellable(false)
                    .setDimAmount(0.5f)
                    .show()
        else
            progress = KProgressHUD.create(context).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setLabel("Please wait")
                    .setDetailsLabel(details)
                    .setCancellable(false)
                    .setDimAmount(0.5f)
                    .show()
        progressCount++
    }

    /**
     * Calls beyond zero are ignored.
     */
    fun hideSpinner() {
        if (progressCount <= 0) return
        progressCount--
        if (progressCount == 0)
            progress.dismiss()
    }


    /**
     * Login uses request code 102; the callback is stored to run only if login returns RESULT_OK.
     */
    private fun navigateToLogin(callback: (() -> Unit)? = null) {
        startActivityForResult(Intent(this, LoginActivity::class.java), loginActivityRequestCode)
        loginCallback = callback
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes or a cancelled login leave loginCallback stored but not run.
        if (resultCode == RESULT_OK && requestCode == loginActivityRequestCode) {
            loginCallback?.invoke()
        }
    }

}

/**
 * Epoch milliseconds of this local time in the given zone, the device's zone by default.
 */
fun LocalDateTime.toMillis(zone: ZoneId = ZoneId.systemDefault()): Long? {
    return atZone(zone)?.toInstant()?.toEpochMilli()
}
