package lorririo.com.lpsplay

import android.app.Activity
import android.app.AlarmManager
import android.app.AlertDialog
import android.app.NotificationManager
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.media.AudioTrack
import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.CheckedTextView
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ListView
import android.widget.RatingBar
import android.widget.TextView
import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge
import io.realm.Realm
import java.time.Duration
import java.time.LocalDateTime
import kotlinx.coroutines.runBlocking
import lorririo.com.lpsplay.dataengine.datamodel.ChannelScheduleModel
import lorririo.com.lpsplay.dataengine.datamodel.SharedData
import lorririo.com.lpsplay.dataengine.realmModel.FavoriteChannels
import lorririo.com.lpsplay.dataengine.realmModel.RecentlyViewed
import lorririo.com.lpsplay.ui.PPVPlayerModule.ActivityLiveTVPlayer
import lorririo.com.lpsplay.ui.PPVPlayerModule.ScheduleAdapter
import lorririo.com.lpsplay.ui.PPVPlayerModule.observeUserBalance
import lorririo.com.lpsplay.ui.VODnTVModule.ActivityVODPlayer
import lorririo.com.lpsplay.ui.VODnTVModule.GetBalanceRunner
import lorririo.com.lpsplay.ui.VODnTVModule.VODCategoryAdapter
import lorririo.com.lpsplay.ui.VODnTVModule.YoutubeActivity
import lorririo.com.lpsplay.ui.auth.login.LoginActivity
import lorririo.com.lpsplay.ui.splash.ActivitySplash
import lorririo.com.lpsplay.util.MediaType
import lorririo.com.lpsplay.util.Utility
import lorririo.com.lpsplay.util.VideoPlayerUtils.trackSelectionDialog.TrackSelectionDialog
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowAudioTrack
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowToast
import stubs.server.StubServer
import stubs.server.Sub

/**
 * Player jobs: the VOD / live-event player and the live-TV player, opened with the intent the home screen
 * sends (HomeFragment.playContent; the row taps themselves are BrowseTest's), against the stand-in server. The
 * server serves the catalogue's .wav media, which ExoPlayer plays here; the HLS items are not served.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PacedAudioTrack::class])
class PlayerTest {
    @get:Rule val settled = AppHost.Settled()
    private val app get() = RuntimeEnvironment.getApplication()
    private val players = mutableListOf<ActivityController<out Activity>>()
    private val expired = "Your account is expired, please recharge your account now"

    @Before
    fun clearSession() {
        SharedData.clearLastWatched()
        SharedData.activeSubscriptions = null
    }

    /** Players from a test are closed: no ExoPlayer runs on, and their 5-minute balance checks find them destroyed. */
    @After
    fun closePlayers() {
        players.forEach {
            (it.get() as? ActivityVODPlayer)?.mediaPlayer?.stop()
            (it.get() as? ActivityLiveTVPlayer)?.mediaPlayer?.stop()
            runCatching { it.pause().stop().destroy() }
        }
    }

    // ---- helpers --------------------------------------------------------------------------------

    /** ActivityVODPlayer as HomeFragment.playContent starts it (VOD: Media_ID "vod"; live events: "live"). */
    private fun vod(id: String, media: String = MediaType.VOD.value) = vodController(id, media).get()

    private fun vodController(id: String, media: String = MediaType.VOD.value) = open(ActivityVODPlayer::class.java,
        Intent(app, ActivityVODPlayer::class.java).putExtra("Channel_ID", id).putExtra("Media_ID", media))

    /** ActivityLiveTVPlayer as HomeFragment.playContent starts it (Media_ID "channel"). */
    private fun live(id: String) = open(ActivityLiveTVPlayer::class.java,
        Intent(app, ActivityLiveTVPlayer::class.java).putExtra("Channel_ID", id).putExtra("Media_ID", MediaType.TV.value)).get()

    /** Builds the player from [intent] and waits until its detail list is there. */
    private fun <T : Activity> open(type: Class<T>, intent: Intent): ActivityController<T> {
        val c = Robolectric.buildActivity(type, intent).setup()
        players += c
        val list = c.get().findViewById<ListView>(R.id.video_info_list)
        AppHost.waitFor { list.adapter != null && row(list, 4) != null }
        return c
    }

    /** Row [pos] of the player's info list (0 play/resume, 1 actions, 2 info, 3 schedule, 4 related), laid out. */
    private fun row(list: ListView, pos: Int): View? {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 8000)
        return list.getChildAt(pos)
    }

    private fun row(player: Activity, pos: Int) = row(player.findViewById(R.id.video_info_list), pos)!!

    private fun find(root: View, test: (View) -> Boolean): View? {
        if (test(root)) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) find(root.getChildAt(i), test)?.let { return it }
        return null
    }

    private fun text(root: View, text: String) = find(root) { it is TextView && it.text.toString() == text }

    /** Runs the main looper with the clock moving [stepMs] per ~20 ms of real time, until [done]: ExoPlayer plays on that clock. */
    private fun play(stepMs: Long = 20, timeoutMs: Long = 20_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMs))
            Thread.sleep(20)
        }
    }

    private fun ExoPlayer.uri() = currentMediaItem?.localConfiguration?.uri?.toString()

    private fun media(name: String) = StubServer.baseUrl + "media/" + name

    private fun tapPlay(player: Activity) = player.findViewById<Button>(R.id.video_play).performClick()

    private fun vodPlaying(player: ActivityVODPlayer, name: String): ExoPlayer {
        AppHost.waitFor { player.mediaPlayer?.uri() == media(name) }
        return player.mediaPlayer!!
    }

    private fun latestAlert(): AlertDialog? = ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing }

    private fun snackbar(activity: Activity, text: String) = find(activity.window.decorView) {
        it is TextView && it.id == com.google.android.material.R.id.snackbar_text && it.text.toString() == text
    }

    /**
     * The YouTube iframe (the host's renderer) announces it is ready, as its page does on a device; returns the view's
     * WebView and the JavaScript calls the player then made on it.
     */
    private fun youTubeReady(activity: Activity): Pair<WebView, List<String>> {
        val connectivity = shadowOf(app.getSystemService(ConnectivityManager::class.java))
        connectivity.networkCallbacks.forEach { it.onAvailable(ShadowNetwork.newInstance(1)) } // the device is online
        shadowOf(Looper.getMainLooper()).idle()
        val web = find(activity.findViewById(R.id.youtube_player_view)) { it is WebView } as WebView
        val bridge = shadowOf(web).getJavascriptInterface("YouTubePlayerBridge") as YouTubePlayerBridge
        bridge.sendYouTubeIFrameAPIReady()
        bridge.sendReady()
        val calls = mutableListOf<String>()
        val looper = shadowOf(Looper.getMainLooper())
        while (!looper.isIdle) {
            looper.runOneTask()
            shadowOf(web).lastLoadedUrl?.takeIf { it.startsWith("javascript:") && it != calls.lastOrNull() }?.let { calls += it }
        }
        return web to calls
    }

    /** The device turned: the new configuration the system hands an activity that declares configChanges. */
    private fun turned(activity: Activity, orientation: Int): Configuration {
        RuntimeEnvironment.setQualifiers(if (orientation == Configuration.ORIENTATION_LANDSCAPE) "+land" else "+port")
        return Configuration(activity.resources.configuration).apply { this.orientation = orientation }
    }

    /** The server's watch progress of the signed-in sub-profile, by item id. */
    private fun progress(signedIn: AppHost.SignedIn) = signedIn.user.profiles.first { it.id == signedIn.subProfileId }.progress
    private fun progress(signedIn: AppHost.SignedIn, id: String) = progress(signedIn)[id]

    /** A signed-in user with ₹1000 and a channel subscription that charges the wallet, as the app's start has fetched it. */
    private fun signedInWithAChargedSubscription(): AppHost.SignedIn {
        AppHost.server()
        val me = AppHost.signIn()
        me.user.balance = 1000.0
        me.user.subs += Sub("s1", "channel", "ch-sports1", "Sports One", null, 60, LocalDateTime.now(), LocalDateTime.now().plusDays(30))
        Robolectric.buildActivity(ActivitySplash::class.java).setup() // the start fetches the subscriptions that charge the wallet
        AppHost.waitFor { SharedData.activeSubscriptions?.isNotEmpty() == true }
        return me
    }

    // ---- jobs -----------------------------------------------------------------------------------

    // The detail page: info and related items of the same category without the current one; a live channel's
    // schedule strip, its times on a 12-hour clock.
    @Test
    fun detailPageShowsInfoRelatedAndSchedule() {
        AppHost.server()
        val river = vod("vod-river")
        assertEquals("The River Road", row(river, 2).findViewById<TextView>(R.id.video_title).text.toString())
        assertNotNull(text(row(river, 4), "Quiet Orbit"))
        assertNull(text(row(river, 4), "The River Road"))
        val sports = live("ch-sports1")
        assertEquals("Genre:  Sports", row(sports, 2).findViewById<TextView>(R.id.video_genre).text.toString())
        assertNotNull(text(row(sports, 4), "Great Goals"))
        val schedule = row(sports, 3)
        assertNotNull(text(schedule, "Match Day"))
        assertNotNull(text(schedule, "Highlights"))
        assertNotNull(text(schedule, "12:00 AM - 12:00 PM")) // Match Day runs from midnight to noon
    }

    // The big Play button of a signed-in user: the play endpoint (a live event's own), then ExoPlayer gets the
    // item's media; a YouTube link goes to the embedded YouTube view (its id cut from a youtu.be link with parameters).
    @Test
    fun playButtonHandsTheMediaToExoPlayerOrYouTube() {
        AppHost.server()
        val me = AppHost.signIn()
        val river = vod("vod-river")
        tapPlay(river)
        vodPlaying(river, "vod-river.wav")
        assertEquals(View.VISIBLE, river.exoplayerView.visibility)
        assertEquals(View.INVISIBLE, river.thumbImage.visibility)

        me.user.subs += Sub("s1", "event", "ev-final", "Cup Final Live", null, 99, LocalDateTime.now(), LocalDateTime.now().plusDays(1))
        val final = vod("ev-final", MediaType.LIVE.value) // bought earlier
        tapPlay(final)
        vodPlaying(final, "ev-final.m3u8")

        val goals = vod("vod-goals")
        val (web, _) = youTubeReady(goals)
        tapPlay(goals)
        AppHost.waitFor { shadowOf(web).lastLoadedUrl?.contains("loadVideo") == true }
        assertEquals("javascript:loadVideo('GoalsOf2024',0.0)", shadowOf(web).lastLoadedUrl)
        assertEquals(View.VISIBLE, goals.findViewById<View>(R.id.youtube_player_view).visibility)
    }

    // Play or Resume from the list's first row; Resume starts at the server's watchedTime.
    @Test
    fun resumeFromFirstRowStartsAtTheServersWatchedTime() {
        AppHost.server()
        val me = AppHost.signIn()
        progress(me)["vod-river"] = 30 to 50
        val river = vod("vod-river")
        AppHost.waitFor { row(river, 0).findViewById<View>(R.id.resume_button) != null }
        assertEquals(View.GONE, river.findViewById<View>(R.id.video_play).visibility)
        row(river, 0).findViewById<Button>(R.id.resume_button).performClick()
        val exo = vodPlaying(river, "vod-river.wav")
        assertTrue(exo.currentPosition >= 30_000)
        // The list rebuilt after Resume still answers a tap (share).
        row(river, 1).findViewById<View>(R.id.share).performClick()
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(river).nextStartedActivity.action)
    }

    // A pre-roll ad: the ad first without controls, "Ad - N s", Skip after adDuration, then the video with
    // its controls.
    @Test
    fun preRollAdThenSkipToTheVideo() {
        AppHost.server()
        AppHost.signIn()
        val jungle = vod("vod-jungle")
        tapPlay(jungle)
        val exo = vodPlaying(jungle, "ad-juice.wav")
        assertFalse(jungle.exoplayerView.useController)
        val label = jungle.findViewById<TextView>(R.id.exo_ad_duration_text)
        play { label.text.toString() == "Ad - 30 s" }
        assertTrue(jungle.isPlayingAd)
        val skip = jungle.findViewById<View>(R.id.exo_skip_ad)
        assertEquals(View.INVISIBLE, skip.visibility)
        play { skip.visibility == View.VISIBLE } // adDuration 5 s
        assertTrue(exo.currentPosition < 30_000)
        assertEquals(media("ad-juice.wav"), exo.uri())
        skip.performClick()
        assertEquals(media("vod-jungle.wav"), jungle.mediaPlayer!!.uri())
        assertTrue(jungle.exoplayerView.useController)
        assertFalse(jungle.isPlayingAd)
    }

    // Playing keeps the item in Realm's recently viewed, and a VOD item as the local last-watched entry.
    @Test
    fun playingRecordsRecentlyViewedAndLastWatched() {
        AppHost.server()
        AppHost.signIn()
        val river = vod("vod-river")
        tapPlay(river)
        val exo = vodPlaying(river, "vod-river.wav")
        play { exo.isPlaying }
        assertEquals("The River Road", Realm.getDefaultInstance().where(RecentlyViewed::class.java).findFirst()!!.name)
        assertEquals("vod-river", SharedData.lastWatched?.id)
    }

    // Watch progress posted every 5 s while a VOD item plays, and 100 % at its end.
    @Test
    fun watchProgressPostedEveryFiveSecondsAndAtTheEnd() {
        val me = signedInWithAChargedSubscription()
        val river = vod("vod-river")
        tapPlay(river)
        val exo = vodPlaying(river, "vod-river.wav")
        play { progress(me, "vod-river") != null } // about 5 s in
        val (time, percent) = progress(me, "vod-river")!!
        assertTrue(time in 1..6)
        assertEquals(time * 100 / 60, percent)
        exo.seekTo(55_000) // the user drags the time bar near the end
        play(stepMs = 50) { exo.playbackState == Player.STATE_ENDED }
        AppHost.waitFor { progress(me, "vod-river") == (60 to 100) }
        assertNull(SharedData.lastWatched)
    }

    // Favourite on and off: Realm, api/add|remove/favourite and the heart follow; no error on removal.
    @Test
    fun favouriteOnAndOff() {
        AppHost.server()
        val me = AppHost.signIn()
        val river = vod("vod-river")
        // Read from the rows the list keeps at its own size: row() resizes the list, and a resize makes new rows, whose
        // pictures ask for a layout that resizes it back, so the heart would land on rows already replaced.
        fun heart() = river.findViewById<ListView>(R.id.video_info_list).findViewById<ImageView>(R.id.favorite_img)
            ?.drawable?.let { shadowOf(it).createdFromResId }
        row(river, 1).findViewById<View>(R.id.favorite).performClick()
        AppHost.waitFor { me.user.profiles.first { it.id == me.subProfileId }.favourites.contains("vod-river") }
        assertEquals("The River Road", Realm.getDefaultInstance().where(FavoriteChannels::class.java).findFirst()!!.channelName)
        AppHost.waitFor { heart() == R.drawable.heartfilled }
        row(river, 1).findViewById<View>(R.id.favorite).performClick()
        AppHost.waitFor { me.user.profiles.first { it.id == me.subProfileId }.favourites.isEmpty() }
        assertNull(Realm.getDefaultInstance().where(FavoriteChannels::class.java).findFirst())
        AppHost.waitFor { heart() == R.drawable.heart }
        assertNull(latestAlert())
    }

    // Share opens the system chooser with the app's Play Store link.
    @Test
    fun shareOpensTheChooser() {
        AppHost.server()
        val news = live("ch-news24")
        row(news, 1).findViewById<View>(R.id.share).performClick()
        val chooser = shadowOf(news).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.contains("https://play.google.com/store/apps/details?id=lorririo.com.lpsplay"))
    }

    // Rate (the dialog shows the user's earlier rating) and Report (read-only while one is pending).
    @Test
    fun rateThenReportAndSeeThemKept() {
        AppHost.server()
        AppHost.signIn()
        val river = vod("vod-river")
        row(river, 1).findViewById<View>(R.id.rating).performClick()
        var dialog = latestAlert()!!
        dialog.findViewById<RatingBar>(R.id.ratingBar).rating = 4f
        dialog.findViewById<Button>(R.id.report_button).performClick()
        AppHost.waitFor { snackbar(river, "Your rating has been submitted. Thank you.") != null }
        AppHost.waitFor { (row(river, 2).findViewById<TextView>(R.id.totalRating).text.toString()) == "(1)" }
        AppHost.waitFor { // the page's user info is refreshed after the rating lands
            row(river, 1).findViewById<View>(R.id.rating).performClick()
            latestAlert()!!.let { (it.findViewById<RatingBar>(R.id.ratingBar).rating == 4f).also { _ -> it.dismiss() } }
        }

        row(river, 1).findViewById<View>(R.id.report).performClick()
        dialog = latestAlert()!!
        dialog.findViewById<EditText>(R.id.report_text).setText("Sound drops out")
        dialog.findViewById<Button>(R.id.report_button).performClick()
        AppHost.waitFor { snackbar(river, "Your report has been submitted. We will look into the issue. Thank you.") != null }
        val again = vod("vod-river") // the page visited again while the report is pending
        AppHost.waitFor { // the page's user info arrives after its details
            row(again, 1).findViewById<View>(R.id.report).performClick()
            dialog = latestAlert()!!
            (dialog.findViewById<EditText>(R.id.report_text).text.toString() == "Sound drops out").also { if (!it) dialog.dismiss() }
        }
        assertFalse(dialog.findViewById<EditText>(R.id.report_text).isEnabled)
        assertFalse(dialog.findViewById<Button>(R.id.report_button).isEnabled)
    }

    // A related item opens in place of the current one (VOD), as does another channel (live TV).
    @Test
    fun relatedItemOrChannelReplacesTheCurrentOne() {
        AppHost.server()
        val river = vod("vod-river")
        (text(row(river, 4), "Quiet Orbit")!!.parent.parent as View).findViewById<View>(R.id.click).performClick()
        assertTrue(river.isFinishing)
        val next = shadowOf(river).nextStartedActivity
        assertEquals(ActivityVODPlayer::class.java.name, next.component?.className)
        assertEquals("vod-space", next.getStringExtra("Channel_ID"))
        assertEquals("vod", next.getStringExtra("Media_ID"))
        val sports = live("ch-sports1")
        (text(row(sports, 4), "Great Goals")!!.parent.parent as View).findViewById<View>(R.id.click).performClick()
        assertEquals("vod-goals", shadowOf(sports).nextStartedActivity.getStringExtra("Channel_ID"))
    }

    // The schedule's bell sets a reminder a minute before the show (NotificationPublisher posts it); the same
    // show twice is refused.
    @Test
    fun reminderBellSchedulesOnceAndNotifies() {
        AppHost.server()
        val news = live("ch-news24")
        val show = text(row(news, 3), "Prime Debate")!!.parent.parent as View
        show.findViewById<Button>(R.id.schedule_info_click).performClick()
        assertEquals("Reminder Scheduled at 06 : 00 PM", ShadowToast.getTextOfLatestToast())
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        val alarm = alarms.scheduledAlarms.single()
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.type)
        show.findViewById<Button>(R.id.schedule_info_click).performClick()
        assertEquals("Reminder Already Scheduled", ShadowToast.getTextOfLatestToast())
        assertEquals(1, alarms.scheduledAlarms.size)
        alarm.operation!!.send()
        shadowOf(Looper.getMainLooper()).idle()
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Ding Dong !!", shadowOf(posted).contentTitle)
    }

    // Reminders for the same clock time in the morning and in the evening are two reminders: the second is not refused.
    @Test
    fun morningAndEveningRemindersAtTheSameClockTimeAreBothSet() {
        AppHost.server()
        val news = live("ch-news24")
        for (show in listOf("Headlines", "Prime Debate")) {
            (text(row(news, 3), show)!!.parent.parent as View).findViewById<Button>(R.id.schedule_info_click).performClick()
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Reminder Scheduled at"))
        }
        assertEquals(2, shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms.size)
    }

    // The settings icon opens the track dialog; turning the audio track off there reaches the player.
    @Test
    fun trackDialogTurnsAudioOff() {
        AppHost.server()
        AppHost.signIn()
        val river = vod("vod-river")
        tapPlay(river)
        val exo = vodPlaying(river, "vod-river.wav")
        play { exo.isPlaying && exo.currentTracks.isTypeSelected(C.TRACK_TYPE_AUDIO) }
        river.exoplayerView.findViewById<View>(R.id.settings).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = river.supportFragmentManager.fragments.filterIsInstance<TrackSelectionDialog>().single()
        val none = find(dialog.requireView()) { it is CheckedTextView && it.text.toString() == "None" }!!
        none.performClick()
        dialog.requireView().findViewById<View>(R.id.track_selection_dialog_ok_button).performClick()
        play { !exo.currentTracks.isTypeSelected(C.TRACK_TYPE_AUDIO) }
    }

    // Fullscreen and back from the frame icon, and the controls' pause and play.
    @Test
    fun fullscreenAndBackAndPauseAndPlay() {
        AppHost.server()
        AppHost.signIn()
        val controller = vodController("vod-river")
        val river = controller.get()
        tapPlay(river)
        val exo = vodPlaying(river, "vod-river.wav")
        play { exo.isPlaying }
        val frame = river.exoplayerView.findViewById<ImageView>(R.id.frame)
        frame.performClick()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, river.requestedOrientation)
        river.onConfigurationChanged(turned(river, Configuration.ORIENTATION_LANDSCAPE)) // configChanges: no restart
        assertEquals(R.drawable.minimize, shadowOf(frame.drawable).createdFromResId)
        assertTrue(river.window.attributes.flags and android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN != 0)
        frame.performClick()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, river.requestedOrientation)
        river.onConfigurationChanged(turned(river, Configuration.ORIENTATION_PORTRAIT))
        assertEquals(R.drawable.maximize, shadowOf(frame.drawable).createdFromResId)
        assertEquals(0, river.window.attributes.flags and android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN)

        river.exoplayerView.findViewById<View>(R.id.exo_pause).performClick()
        assertFalse(exo.playWhenReady)
        river.exoplayerView.findViewById<View>(R.id.exo_play).performClick()
        play { exo.isPlaying }
    }

    // A playback error offers Close, which closes the player.
    @Test
    fun playbackErrorOffersClose() {
        AppHost.server()
        AppHost.signIn()
        val news = live("ch-news24")
        tapPlay(news)
        AppHost.waitFor { news.mediaPlayer?.uri() == media("ch-news24.m3u8") }
        var bar: View? = null
        play(stepMs = 50) { bar = snackbar(news, app.getString(R.string.network_error_general)); bar != null }
        (bar!!.parent as ViewGroup).findViewById<Button>(com.google.android.material.R.id.snackbar_action).performClick()
        assertTrue(news.isFinishing)
    }

    // A session revoked elsewhere: Play in the live player logs the user out.
    @Test
    fun revokedSessionLogsOut() {
        AppHost.server()
        AppHost.signIn()
        val news = live("ch-news24")
        loginElsewhere()
        tapPlay(news)
        AppHost.waitFor { Utility().fetchProperty("Session_Cookie") == null }
        assertEquals("Your session in this device is invalidated, it could be because you have active session in another device.",
            ShadowToast.getTextOfLatestToast())
    }

    // The balance check the players' 5-minute timers run (the VOD player's GetBalanceRunner, the live player's
    // observeUserBalance): once the account has expired, playback stops and the player closes.
    @Test
    fun periodicExpiryCheckClosesThePlayers() {
        val me = signedInWithAChargedSubscription()
        val river = vod("vod-river")
        tapPlay(river)
        val exo = vodPlaying(river, "vod-river.wav")
        val kids = live("ch-kids")
        tapPlay(kids)
        AppHost.waitFor { kids.mediaPlayer?.uri() == media("ch-kids.wav") }
        me.user.balance = -10.0
        GetBalanceRunner(river).execute()
        runBlocking { observeUserBalance(kids) }
        AppHost.waitFor { river.isFinishing && kids.isFinishing }
        assertEquals(expired, ShadowToast.getTextOfLatestToast())
        assertEquals(Player.STATE_IDLE, exo.playbackState)
    }

    // A YouTube video turned to landscape goes on in the fullscreen YouTube screen (extra videoKey); back
    // returns to the player in portrait.
    @Test
    fun youTubeInLandscapeOpensTheFullscreenScreen() {
        AppHost.server()
        AppHost.signIn()
        val controller = vodController("vod-goals")
        val goals = controller.get()
        youTubeReady(goals)
        tapPlay(goals)
        goals.onConfigurationChanged(turned(goals, Configuration.ORIENTATION_LANDSCAPE)) // configChanges: no restart
        val intent = shadowOf(goals).nextStartedActivity
        assertEquals("GoalsOf2024", intent.getStringExtra(YoutubeActivity.videoKey))
        val screen = Robolectric.buildActivity(YoutubeActivity::class.java, intent).setup().get()
        val (_, calls) = youTubeReady(screen)
        assertEquals(listOf("javascript:loadVideo('GoalsOf2024',0.0)", "javascript:toggleFullscreen()"), calls)
        screen.onBackPressedDispatcher.onBackPressed()
        assertTrue(screen.isFinishing)
        controller.pause().resume()
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT, goals.requestedOrientation)
    }

    // ---- rules and faults -------------------------------------------------------------------------

    /** Logs the test user in from another device: the app's cookie is then refused with 210. */
    private fun loginElsewhere() {
        OkHttpClient().newCall(Request.Builder().url(StubServer.baseUrl + "api/login")
            .post("""{"ucredential":"9876543210","pcredential":"secret1"}""".toRequestBody("application/json".toMediaType())).build())
            .execute().close()
    }

    // The actions behind the login gate send a guest to LoginActivity; after login Play goes on to play.
    @Test
    fun guestIsSentToLoginThenPlays() {
        AppHost.server()
        val river = vod("vod-river")
        for (action in listOf(R.id.favorite, R.id.rating, R.id.report)) {
            row(river, 1).findViewById<View>(action).performClick()
            assertEquals(LoginActivity::class.java.name, shadowOf(river).nextStartedActivity.component?.className)
        }
        tapPlay(river)
        val login = shadowOf(river).nextStartedActivityForResult
        assertEquals(LoginActivity::class.java.name, login.intent.component?.className)
        AppHost.signIn()
        shadowOf(river).receiveResult(login.intent, Activity.RESULT_OK, null)
        vodPlaying(river, "vod-river.wav")
    }

    // Play refused: an expired account (server code 220) gets the expiry message; an item the user has not bought
    // gets the error alert and no player.
    @Test
    fun playRefusedWhenExpiredOrNotBought() {
        val server = AppHost.server()
        val me = AppHost.signIn()
        me.user.balance = -10.0
        val river = vod("vod-river")
        tapPlay(river)
        assertEquals(expired, ShadowToast.getTextOfLatestToast())
        assertNull(river.mediaPlayer)
        me.user.balance = 10.0
        val space = vod("vod-space") // ₹49, not bought
        tapPlay(space)
        assertEquals(app.getString(R.string.player_error_general), shadowOf(latestAlert()!!).message.toString())
        assertNull(space.mediaPlayer)
        assertTrue(server.user(me.user.phone)!!.subs.isEmpty())
    }

    // An ad that ends by itself leaves ad mode (controls back), and Resume with an ad resumes the video after it.
    @Test
    fun adEndingByItselfResumesTheVideoWithControls() {
        AppHost.server()
        val me = AppHost.signIn()
        progress(me)["vod-jungle"] = 40 to 66
        val jungle = vod("vod-jungle")
        AppHost.waitFor { row(jungle, 0).findViewById<View>(R.id.resume_button) != null }
        row(jungle, 0).findViewById<Button>(R.id.resume_button).performClick()
        val ad = vodPlaying(jungle, "ad-juice.wav")
        assertEquals(0L, ad.currentPosition) // the resume point is not applied to the ad
        ad.seekTo(28_000) // time passes: the 30 s ad is near its end
        play(stepMs = 50) { jungle.mediaPlayer!!.uri() == media("vod-jungle.wav") && !jungle.isPlayingAd }
        assertTrue(jungle.exoplayerView.useController)
        assertTrue(jungle.mediaPlayer!!.currentPosition >= 40_000)
        assertEquals(View.INVISIBLE, jungle.findViewById<View>(R.id.exo_ad_progress).visibility)
    }

    // The live-TV player posts no watch progress for a live channel when left.
    @Test
    fun liveChannelLeftPostsNoProgress() {
        AppHost.server()
        val me = AppHost.signIn()
        val kids = live("ch-kids")
        tapPlay(kids)
        AppHost.waitFor { kids.mediaPlayer?.uri() == media("ch-kids.wav") }
        play { kids.mediaPlayer!!.isPlaying }
        kids.onBackPressed()
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(progress(me, "ch-kids"))
    }

    // The live-TV player's pause and play controls reach the player.
    @Test
    fun livePauseAndPlay() {
        AppHost.server()
        AppHost.signIn()
        val kids = live("ch-kids")
        tapPlay(kids)
        AppHost.waitFor { kids.mediaPlayer?.uri() == media("ch-kids.wav") }
        val exo = kids.mediaPlayer!!
        play { exo.isPlaying }
        kids.findViewById<PlayerView>(R.id.videoPlayerView).findViewById<View>(R.id.exo_pause).performClick()
        assertFalse(exo.playWhenReady)
        kids.findViewById<PlayerView>(R.id.videoPlayerView).findViewById<View>(R.id.exo_play).performClick()
        assertTrue(exo.playWhenReady)
    }

    // Opened from Recent (only the local row's id), the live player still plays and clears its spinner.
    @Test
    fun liveFromRecentPlays() {
        AppHost.server()
        AppHost.signIn()
        val kids = live("ch-kids")
        tapPlay(kids)
        AppHost.waitFor { kids.mediaPlayer?.uri() == media("ch-kids.wav") }
        kids.mediaPlayer!!.stop()
        val recent = Realm.getDefaultInstance().where(RecentlyViewed::class.java).findFirst()!!
        val again = open(ActivityLiveTVPlayer::class.java, Intent(app, ActivityLiveTVPlayer::class.java).putExtra("Channel_ID_local", recent.time)).get()
        tapPlay(again)
        AppHost.waitFor { again.mediaPlayer?.uri() == media("ch-kids.wav") }
        assertEquals(0, again.progressCount)
    }

    // The players release their ExoPlayers: the ad's once Skip replaces it, the current one when the screen is left.
    @Test
    fun playersReleaseTheirExoPlayers() {
        AppHost.server()
        AppHost.signIn()
        val controller = vodController("vod-jungle")
        val jungle = controller.get()
        tapPlay(jungle)
        val ad = vodPlaying(jungle, "ad-juice.wav")
        jungle.exoSkipAdButton.performClick()
        assertTrue(ad.isReleased)
        val video = jungle.mediaPlayer!!
        controller.pause().stop().destroy()
        assertTrue(video.isReleased)
        val kids = open(ActivityLiveTVPlayer::class.java, Intent(app, ActivityLiveTVPlayer::class.java).putExtra("Channel_ID", "ch-kids"))
        tapPlay(kids.get())
        AppHost.waitFor { kids.get().mediaPlayer?.uri() == media("ch-kids.wav") }
        val channel = kids.get().mediaPlayer!!
        kids.pause().stop().destroy()
        assertTrue(channel.isReleased)
    }

    // A programme of a later day whose times of day have passed today is upcoming: its row keeps the reminder bell.
    @Test
    fun laterDaysProgrammeKeepsItsReminderBell() {
        AppHost.server()
        val news = live("ch-news24")
        val start = LocalDateTime.now().plusDays(1).minusMinutes(2)
        val row = ScheduleAdapter(news, listOf(ChannelScheduleModel(start, start.plusMinutes(1), "Late Show")), news)
            .getView(0, null, FrameLayout(news))!!
        val bell = row.findViewById<View>(R.id.notification_icon)
        assertEquals(View.VISIBLE, bell.visibility)
        bell.performClick()
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Reminder Scheduled at"))
    }

    // A free related item bound to a cell that showed a paid one shows no price and no lock.
    @Test
    fun freeRelatedItemInARecycledCellShowsNoPrice() {
        AppHost.server()
        val space = vod("vod-space")
        val strip = find(row(space, 4)) { it is RecyclerView } as RecyclerView
        val adapter = strip.adapter as VODCategoryAdapter
        val cell = adapter.onCreateViewHolder(strip, 0)
        fun bind(name: String) = (0 until adapter.itemCount).first { adapter.onBindViewHolder(cell, it); cell.title.text.toString() == name }
        bind("Cinema Gold")
        assertEquals("₹90", cell.amountLabel.text.toString())
        bind("The River Road")
        assertEquals("", cell.amountLabel.text.toString())
        assertNull(cell.favButton.drawable)
    }

    // An empty report is sent as it is; the report action comes back 5 s later.
    @Test
    fun emptyReportIsSentAndTheActionReturns() {
        AppHost.server()
        AppHost.signIn()
        val news = live("ch-news24")
        val report = row(news, 1).findViewById<View>(R.id.report)
        report.performClick()
        latestAlert()!!.findViewById<Button>(R.id.report_button).performClick()
        AppHost.waitFor { snackbar(news, "Your report has been submitted. We will look into the issue. Thank you.") != null }
        assertFalse(report.isEnabled)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertTrue(report.isEnabled)
    }
}

/**
 * Robolectric's AudioTrack takes written audio at once, so ExoPlayer, which times playback by the audio output, would
 * run through a file in one work cycle. Here the track plays back at its sample rate on the (test-driven) clock, as a
 * device's audio output does: the playback head follows the time spent playing, up to what was written.
 */
@Implements(AudioTrack::class)
class PacedAudioTrack : ShadowAudioTrack() {
    @RealObject @JvmField var track: AudioTrack? = null
    private var playedMs = 0L
    private var lastMs = 0L

    @Implementation
    override fun getPlaybackHeadPosition(): Int {
        val now = SystemClock.uptimeMillis()
        if (track!!.playState == AudioTrack.PLAYSTATE_PLAYING) playedMs += now - lastMs
        lastMs = now
        val written = super.getPlaybackHeadPosition().toLong()
        playedMs = minOf(playedMs, written * 1000 / track!!.sampleRate)
        return (playedMs * track!!.sampleRate / 1000).toInt()
    }

    @Implementation
    override fun play() {
        super.play()
        lastMs = SystemClock.uptimeMillis()
    }

    @Implementation
    override fun flush() {
        super.flush()
        playedMs = 0
    }
}
