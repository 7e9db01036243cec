/*
 * Drives the app's browsing flows end to end under Robolectric against StubServer. Each test
 * starts at the splash, waits for MainActivity and then walks the home tabs, drawer, search,
 * view-all, languages, favourites and purchases, checking what is drawn and which player intent is
 * fired with which extras. SharedData is static, so clearSession resets it before and after every
 * test and also restores the catalogue file that withCatalogue swaps out. The helpers at the end
 * read the home ListView by calling its adapter's getView directly, and read each row's
 * RecyclerView cells by creating and binding view holders by hand, so no real layout or scrolling
 * is needed. All waiting for asynchronous work goes through AppHost.waitFor, which pumps the main
 * looper until a condition holds.
 */
package lorririo.com.lpsplay

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.GridView
import android.widget.ListView
import android.widget.SearchView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.navigation.NavigationView
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.synnapps.carouselview.CarouselView
import java.io.File
import java.time.LocalDateTime
import lorririo.com.lpsplay.dataengine.datamodel.PreviousVODMedia
import lorririo.com.lpsplay.dataengine.datamodel.SharedData
import lorririo.com.lpsplay.dataengine.realmModel.FavoriteChannels
import lorririo.com.lpsplay.ui.MainActivity
import lorririo.com.lpsplay.ui.PPVPlayerModule.ActivityLiveTVPlayer
import lorririo.com.lpsplay.ui.VODnTVModule.ActivityVODPlayer
import lorririo.com.lpsplay.ui.auth.login.LoginActivity
import lorririo.com.lpsplay.ui.favorite.ActivityFavorite
import lorririo.com.lpsplay.ui.home.SearchActivity
import lorririo.com.lpsplay.ui.home.dataAdapters.HomeAdapter
import lorririo.com.lpsplay.ui.home.dataAdapters.LiveEventAdapter
import lorririo.com.lpsplay.ui.home.dataAdapters.VODAdapter
import lorririo.com.lpsplay.ui.language.ActivityLanguage
import lorririo.com.lpsplay.ui.myAccount.MyAccountActivity
import lorririo.com.lpsplay.ui.myIPTV.ActivityMyIPTV
import lorririo.com.lpsplay.ui.recent.ActivityRecentChannel
import lorririo.com.lpsplay.ui.referral.ActivityReferral
import lorririo.com.lpsplay.ui.settings.SettingsActivity
import lorririo.com.lpsplay.ui.splash.ActivitySplash
import lorririo.com.lpsplay.ui.viewAll.ActivityAlacarteAll
import lorririo.com.lpsplay.ui.viewAll.ActivityViewAll
import lorririo.com.lpsplay.util.Utility
import io.realm.Realm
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.server.Sub
import stubs.server.StubServer

/** Browsing jobs: the home tabs and what a user reaches from them, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class BrowseTest {
    @get:Rule val settled = AppHost.Settled()
    /**
     * Captured when the class is built, before any withCatalogue call, so clearSession can point
     * StubServer back at the unedited catalogue.
     */
    private val catalogue = StubServer.catalogueFile

    /** SharedData lives as long as the JVM, as in one app process: each test starts, and leaves, a fresh one. */
    @Before @After
    fun clearSession() {
        // Each assignment undoes a value some test sets; every test calls this both before and
        // after, so one test's leftovers are cleared twice over.
        SharedData.activeSubscriptions = null
        SharedData.clearLastWatched()
        SharedData.currentBalance = 0.0
        SharedData.lastUpdatedDate = null
        SharedData.selecetdAlacarteGroup = null
        // Undoes withCatalogue, which leaves StubServer.catalogueFile pointing at a temporary
        // edited copy.
        StubServer.catalogueFile = catalogue
    }

    // ---- jobs ---------------------------------------------------------------------------------

    @Test
    fun vodHomeShowsBannerContinueWatchingAndCategoryRows() {
        // No signIn call follows, so the home is browsed without a session.
        AppHost.server()
        SharedData.setLastWatched(PreviousVODMedia("The River Road", "", "vod-river", 95)) // as the VOD player leaves it
        // 40 of 95 is the progress the continue-watching row's indicator is expected to show
        // below.
        SharedData.setLastWatchedProgress(40, 95)
        val main = startApp()
        val list = homeList(main, VODAdapter::class.java)
        val rows = rows(list)
        // Row 0 is the banner carousel, row 1 the continue-watching row, and rows 2 to 4 the
        // categories.
        assertEquals(2, rows[0].findViewById<CarouselView>(R.id.carousel).pageCount)
        assertEquals("The River Road", rows[1].findViewById<TextView>(R.id.media_title).text.toString())
        assertEquals(40, rows[1].findViewById<LinearProgressIndicator>(R.id.progress).progress)
        // mapNotNull drops the carousel and continue-watching rows, which have no group_title
        // text, leaving only the category names in order.
        assertEquals(listOf("Sports", "Movies", "Kids"), rows.mapNotNull { it.findViewById<TextView>(R.id.group_title)?.text?.toString() })
        // rows[3] is the Movies row: carousel, continue watching, Sports, Movies.
        assertEquals(listOf("The River Road", "Quiet Orbit"), cells(rows[3]).map { title(it) })
        rows[3].findViewById<Button>(R.id.view_all).performClick()
        // Read at once with no waitFor, so the click is expected to start ActivityViewAll
        // synchronously.
        val viewAll = shadowOf(main).nextStartedActivity
        assertEquals(ActivityViewAll::class.java.name, viewAll.component?.className)
        assertEquals("Movies", viewAll.getStringExtra("Category_Name"))
        assertTrue(viewAll.getBooleanExtra("IS_VOD", false))
    }

    @Test
    fun liveTvHomeShowsCategoryRowsWithPriceAndPadlock() {
        AppHost.server()
        val main = startApp()
        // The VOD home must finish loading (its adapter set and the spinner at zero) before the TV
        // tab is clicked.
        homeList(main, VODAdapter::class.java)
        val list = openTab(main, R.id.TV, HomeAdapter::class.java)
        val rows = rows(list)
        assertEquals(2, rows[0].findViewById<CarouselView>(R.id.carousel).pageCount)
        // take(4) limits the comparison to the category rows, so any rows appended later, such as
        // the à-la-carte packs row, do not matter.
        assertEquals(listOf("News", "Sports", "Movies", "Kids"), rows.mapNotNull { it.findViewById<TextView>(R.id.group_title)?.text?.toString() }.take(4))
        val sports = cell(list, "Sports One")
        assertEquals("₹60", sports.findViewById<TextView>(R.id.amount_label).text.toString())
        // A priced channel shows its price and a padlock; the free channel below shows an empty
        // amount label.
        assertEquals(R.drawable.padlock, icon(sports))
        assertEquals("", cell(list, "City News 24").findViewById<TextView>(R.id.amount_label).text.toString())
    }

    @Test
    fun liveEventsHomeOffersEachEventForItsPrice() {
        AppHost.server()
        val main = startApp()
        homeList(main, VODAdapter::class.java)
        val list = openTab(main, R.id.LIVE, LiveEventAdapter::class.java)
        val rows = rows(list)
        // The LIVE tab's list is expected to hold exactly three rows.
        assertEquals(3, rows.size)
        val final = rows.first { it.findViewById<TextView>(R.id.textView23)?.text == "Cup Final Live" }
        assertEquals("Buy for ₹ 99", final.findViewById<TextView>(R.id.rent_view).text.toString())
        // An event not yet bought shows its Buy label and keeps the purchased marker invisible,
        // not gone.
        assertEquals(View.VISIBLE, final.findViewById<TextView>(R.id.rent_view).visibility)
        assertEquals(View.INVISIBLE, final.findViewById<TextView>(R.id.purchased).visibility)
    }

    @Test
    fun switchingTabsRedrawsTheListAndTheUnderline() {
        AppHost.server()
        val main = startApp()
        val list = homeList(main, VODAdapter::class.java)
        openTab(main, R.id.TV, HomeAdapter::class.java)
        openTab(main, R.id.LIVE, LiveEventAdapter::class.java)
        openTab(main, R.id.VOD, VODAdapter::class.java)
        // live_red is the underline colour of the active tab, read from the app's resources so the
        // check follows the theme.
        val red = main.getColor(R.color.live_red)
        // After VOD, TV, LIVE and back to VOD, VOD's underline is red and LIVE's is not, so
        // switching repaints the old tab as well as the new one.
        assertEquals(red, (main.findViewById<View>(R.id.VOD_id).background as ColorDrawable).color)
        assertFalse(red == (main.findViewById<View>(R.id.LIVE_id).background as ColorDrawable).color)
        // The adapter instance is kept so the check below can tell whether a reload replaced it.
        val adapter = list.adapter
        main.findViewById<Button>(R.id.VOD).performClick() // the active tab: nothing is fetched again
        settle()
        // Reference equality: the same adapter object means a click on the active tab built
        // nothing new.
        assertTrue(adapter === list.adapter)
    }

    @Test
    fun freeItemsOpenTheirPlayerWithTheRightExtras() {
        AppHost.server()
        // The 30 passed here is expected to come back as playbackTime in the resume intent's
        // Last_Watched extra.
        SharedData.setLastWatched(PreviousVODMedia("Great Goals", "", "vod-goals", 30))
        val main = startApp()
        val vod = homeList(main, VODAdapter::class.java)
        // Cells are clicked through their inner click view, not the cell root.
        cell(vod, "The River Road").findViewById<View>(R.id.click).performClick()
        // player consumes the started intent, so the next player call sees only what the following
        // click starts.
        player(main, ActivityVODPlayer::class.java, "vod-river", "vod")
        // rows[1] is the continue-watching row, and tapping the whole row resumes it.
        rows(vod)[1].performClick() // continue watching
        val resume = player(main, ActivityVODPlayer::class.java, "vod-goals", "vod")
        // The Parcelable extra can only be read once the Bundle knows the class loader holding
        // PreviousVODMedia.
        resume.setExtrasClassLoader(PreviousVODMedia::class.java.classLoader)
        assertEquals(30L, resume.getParcelableExtra<PreviousVODMedia>("Last_Watched")!!.playbackTime)
        val tv = openTab(main, R.id.TV, HomeAdapter::class.java)
        cell(tv, "City News 24").findViewById<View>(R.id.click).performClick()
        player(main, ActivityLiveTVPlayer::class.java, "ch-news24", "channel")
    }

    @Test
    fun lockedChannelIsBoughtFromTheWalletThenPlays() {
        val server = AppHost.server()
        // Buying needs a session and a server account, which only signIn provides.
        val user = AppHost.signIn().user
        val main = startApp()
        homeList(main, VODAdapter::class.java)
        val tv = openTab(main, R.id.TV, HomeAdapter::class.java)
        cell(tv, "Sports One").findViewById<View>(R.id.click).performClick()
        val ask = ShadowAlertDialog.getLatestAlertDialog()
        // The prompt states the channel's price of 60 and the 30-day term.
        assertEquals("Do you want to subscribe to this channel for ₹ 60 for 30 days ? ", shadowOf(ask).message.toString())
        // The positive button buys from the wallet; no payment screen appears, and the player
        // follows directly.
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        player(main, ActivityLiveTVPlayer::class.java, "ch-sports1", "channel")
        // The server's record for the user holds exactly one subscription, for the channel bought.
        assertEquals(listOf("ch-sports1"), server.user(user.phone)!!.subs.map { it.refId })
        // cell rebuilds the row views from the adapter, so this reads the state after the
        // purchase: the padlock has become an unlock icon.
        assertEquals(R.drawable.unlock, icon(cell(tv, "Sports One")))
        // A spinner count of zero means every progress dialog the purchase opened was closed
        // again.
        assertEquals(0, main.progressCount)
    }

    @Test
    fun liveEventGoesToRazorpayAndPlaysOnlyOncePaid() {
        val server = AppHost.server()
        val user = AppHost.signIn().user
        val main = startApp()
        homeList(main, VODAdapter::class.java)
        val live = openTab(main, R.id.LIVE, LiveEventAdapter::class.java)
        rows(live).first { it.findViewById<TextView>(R.id.textView23)?.text == "Cup Final Live" }.performClick()
        // Confirming the event purchase hands it to Razorpay rather than to the wallet.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        razorpayOpened(main) // Razorpay cannot pay here
        // Nothing is recorded on the server until the payment is reported.
        assertTrue(server.user(user.phone)!!.subs.isEmpty())
        main.onPaymentSuccess("pay_test_1") // the test's own call, as Razorpay would report a payment
        // Live events play in the VOD player, with Media_ID live.
        player(main, ActivityVODPlayer::class.java, "ev-final", "live")
        // The subscription recorded after payment is of kind event.
        assertEquals(listOf("event"), server.user(user.phone)!!.subs.map { it.kind })
    }

    @Test
    fun guestConfirmingALockedChannelOrAnEventIsSentToLogIn() {
        AppHost.server()
        val main = startApp()
        // Waits for LoginActivity to be started and checks that the spinner opened by the
        // confirmation was closed.
        fun sentToLogIn() {
            AppHost.waitFor { shadowOf(main).nextStartedActivity?.component?.className == LoginActivity::class.java.name }
            assertEquals(0, main.progressCount)
        }
        homeList(main, VODAdapter::class.java)
        val tv = openTab(main, R.id.TV, HomeAdapter::class.java)
        cell(tv, "Sports One").findViewById<View>(R.id.click).performClick()
        // The guest confirms the purchase; instead of buying, the app is expected to send them to
        // log in.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        sentToLogIn()
        // Same MainActivity as before: the redirect does not end the home screen, so the LIVE tab
        // can still be opened.
        val live = openTab(main, R.id.LIVE, LiveEventAdapter::class.java)
        rows(live).first { it.findViewById<TextView>(R.id.textView23)?.text == "Cup Final Live" }.performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        sentToLogIn()
    }

    @Test
    fun expiredAccountSeesTheSnackbarAndItsRechargeAction() {
        AppHost.server()
        val user = AppHost.signIn().user
        user.balance = -100.0 // the wallet ran out while a channel stayed subscribed
        // Edited in place on the server's User before startApp, so the app's first requests
        // already meet an active channel subscription alongside the negative balance.
        user.subs += Sub("s1", "channel", "ch-sports1", "Sports One", null, 60, LocalDateTime.now(), LocalDateTime.now().plusDays(30))
        val main = startApp()
        homeList(main, VODAdapter::class.java)
        var recharge: View? = null
        // The snackbar appears asynchronously; isShown also requires every ancestor to be visible,
        // so a hidden or leftover button does not match.
        AppHost.waitFor { recharge = find(main.window.decorView) { it is Button && it.text == "Recharge" && it.isShown }; recharge != null }
        assertNotNull(find(main.window.decorView) { it is TextView && it.text == "Account Expired. Please recharge now." })
        recharge!!.performClick()
        // The Recharge action is expected to start MyAccountActivity synchronously.
        assertEquals(MyAccountActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
    }

    @Test
    fun searchFindsItemsPerTabAndOpensOne() {
        AppHost.server()
        val main = startApp()
        homeList(main, VODAdapter::class.java)
        // The search helper also checks that SearchActivity was started with Media_ID vod, the tab
        // active at the time.
        search(main, "vod", "river").let { (s, grid) ->
            assertEquals(1, grid.adapter.count)
            grid.adapter.getView(0, null, grid).findViewById<View>(R.id.click).performClick()
            player(s, ActivityVODPlayer::class.java, "vod-river", "vod")
        }
        openTab(main, R.id.TV, HomeAdapter::class.java)
        // The upper-case query still finds City News 24, so matching is expected to ignore case.
        search(main, "channel", "NEWS").let { (s, grid) ->
            assertEquals(listOf("City News 24"), (0 until grid.adapter.count).map { title(grid.adapter.getView(it, null, grid)) })
            grid.adapter.getView(0, null, grid).findViewById<View>(R.id.click).performClick()
            player(s, ActivityLiveTVPlayer::class.java, "ch-news24", "channel")
        }
        openTab(main, R.id.LIVE, LiveEventAdapter::class.java)
        // From the LIVE tab the search runs with Media_ID liveEvents, and the first result, Cup
        // Final Live, plays as a live item.
        search(main, "liveEvents", "cup").let { (s, grid) ->
            grid.adapter.getView(0, null, grid).findViewById<View>(R.id.click).performClick()
            player(s, ActivityVODPlayer::class.java, "ev-final", "live")
        }
    }

    @Test
    fun viewAllListsOneCategoryForVodAndLiveTv() {
        AppHost.server()
        val main = startApp()
        val vod = homeList(main, VODAdapter::class.java)
        // The row is found by its title rather than by position, then its View All button is
        // clicked.
        rows(vod).first { it.findViewById<TextView>(R.id.group_title)?.text == "Movies" }.findViewById<Button>(R.id.view_all).performClick()
        // AppHost.next builds ActivityViewAll from the very intent MainActivity fired, extras
        // included.
        val movies = AppHost.next(main, ActivityViewAll::class.java)
        val grid = movies.findViewById<GridView>(R.id.gridView_all_channels)
        // The grid's adapter is set only once the category has loaded.
        AppHost.waitFor { grid.adapter != null }
        // The view-all grid lists the same two titles, in the same order, as the home Movies row.
        assertEquals(listOf("The River Road", "Quiet Orbit"), (0 until grid.adapter.count).map { title(grid.adapter.getView(it, null, grid)) })
        grid.adapter.getView(0, null, grid).findViewById<View>(R.id.click).performClick()
        player(movies, ActivityVODPlayer::class.java, "vod-river", "vod")
        val tv = openTab(main, R.id.TV, HomeAdapter::class.java)
        // The same View All path on the TV tab, for the Sports row.
        rows(tv).first { it.findViewById<TextView>(R.id.group_title)?.text == "Sports" }.findViewById<Button>(R.id.view_all).performClick()
        val sports = AppHost.next(main, ActivityViewAll::class.java)
        val grid2 = sports.findViewById<GridView>(R.id.gridView_all_channels)
        AppHost.waitFor { grid2.adapter != null }
        // Only Sports One belongs to the Sports category on Live TV.
        assertEquals(listOf("Sports One"), (0 until grid2.adapter.count).map { title(grid2.adapter.getView(it, null, grid2)) })
        grid2.adapter.getView(0, null, grid2).findViewById<View>(R.id.click).performClick()
        player(sports, ActivityLiveTVPlayer::class.java, "ch-sports1", "channel")
    }

    @Test
    fun languagesShowTheirChannelsInASheetAndOpenOne() {
        AppHost.server()
        AppHost.signIn()
        val main = startApp()
        // The language screen needs a session; a guest is sent to log in instead, as a later test
        // checks.
        val languages = drawer(main, R.id.nav_language, ActivityLanguage::class.java)
        val grid = languages.findViewById<GridView>(R.id.gridView_languages)
        AppHost.waitFor { grid.adapter != null }
        assertEquals(listOf("Hindi", "English", "Tamil"), (0 until grid.adapter.count).map {
            grid.adapter.getView(it, null, grid).findViewById<TextView>(R.id.textView22).text.toString() })
        // Position 2 and id 2 select the third language, Tamil, with no row view needed.
        grid.performItemClick(null, 2, 2) // Tamil
        var sheet: BottomSheetDialog? = null
        // The sheet opens after the Tamil channels load; the latest dialog is rechecked on each
        // pump until it is a showing BottomSheetDialog.
        AppHost.waitFor { sheet = ShadowDialog.getLatestDialog() as? BottomSheetDialog; sheet?.isShowing == true }
        // cells looks for R.id.recyclerView inside the view it is given, so the list's parent is
        // passed in.
        val channels = cells(sheet!!.findViewById<View>(R.id.recyclerView)!!.parent as View)
        // Compared as a set: only which channels appear is checked, not their order.
        assertEquals(setOf("Kids Toons", "Cinema Gold", "Great Goals", "Jungle Friends"), channels.map { title(it) }.toSet())
        channels.first { title(it) == "Cinema Gold" }.findViewById<View>(R.id.click).performClick()
        // The sheet is dismissed as the channel is chosen, before the player is checked.
        assertFalse(sheet!!.isShowing)
        player(languages, ActivityLiveTVPlayer::class.java, "ch-cinema", "channel")
    }

    @Test
    fun languageWhoseChannelsAreRefusedClosesTheSpinner() {
        AppHost.server()
        AppHost.signIn()
        val main = startApp()
        homeList(main, VODAdapter::class.java)
        val languages = drawer(main, R.id.nav_language, ActivityLanguage::class.java)
        val grid = languages.findViewById<GridView>(R.id.gridView_languages)
        AppHost.waitFor { grid.adapter != null }
        // a login on another device ends this session: the channel request is answered 210
        OkHttpClient().newCall(Request.Builder().url(StubServer.baseUrl + "api/login").post(
            """{"ucredential":"9876543210","pcredential":"secret1"}""".toRequestBody("application/json".toMediaType())).build()).execute().close()
        // Asks for the Tamil channels after the session was ended elsewhere.
        grid.performItemClick(null, 2, 2)
        AppHost.waitFor { ShadowToast.getTextOfLatestToast()?.startsWith("Your session in this device is invalidated") == true }
        // The spinner opened for the request is closed even though the answer was refused.
        assertEquals(0, languages.progressCount)
    }

    @Test
    fun recentChannelsListWhatWasWatchedAndReopenIt() {
        AppHost.server()
        val main = startApp()
        // Written in a Realm transaction on the default instance; the object is returned after
        // commit so its fields can be compared below.
        val watched = Realm.getDefaultInstance().run { // a channel played earlier, as the Live TV player records it
            beginTransaction()
            createObject(lorririo.com.lpsplay.dataengine.realmModel.RecentlyViewed::class.java).also {
                it.id = "ch-kids"; it.name = "Kids Toons"; it.category = "Kids"; it.time = "1700000000000"
            }.also { commitTransaction() }
        }
        // The recent list can be reached without signing in.
        val recent = drawer(main, R.id.nav_recent_channels, ActivityRecentChannel::class.java)
        val list = recent.findViewById<ListView>(R.id.recent_channel_list)
        assertEquals("Kids Toons", title(list.adapter.getView(0, null, list)))
        list.performItemClick(null, 0, 0)
        // peek leaves the intent in place, so AppHost.next can still consume it and build the
        // player.
        val intent = shadowOf(recent).peekNextStartedActivity()
        // Channel_ID_local carries the record's time string, not the channel id.
        assertEquals(watched.time, intent.getStringExtra("Channel_ID_local"))
        val player = AppHost.next(recent, ActivityLiveTVPlayer::class.java)
        AppHost.waitFor { player.channelID == "ch-kids" } // the player finds the channel from that record
    }

    @Test
    fun favouritesComeFromTheServerIntoRealmAndOpen() {
        AppHost.server()
        val signedIn = AppHost.signIn()
        // Added to the signed-in sub-profile's favourites on the server before startApp, so the
        // app has to fetch it.
        signedIn.user.profiles.first { it.id == signedIn.subProfileId }.favourites += "vod-river" // favourited earlier
        val main = startApp()
        homeList(main, VODAdapter::class.java)
        // The Favourites button on the home screen opens ActivityFavorite for a signed-in user.
        main.findViewById<Button>(R.id.FAV).performClick()
        val favourites = AppHost.next(main, ActivityFavorite::class.java)
        val list = favourites.findViewById<ListView>(R.id.favorite_channel_list)
        AppHost.waitFor { list.adapter != null }
        // The server's favourite must be stored as the only FavoriteChannels row before the list
        // is used.
        AppHost.waitFor { Realm.getDefaultInstance().where(FavoriteChannels::class.java).findAll().size == 1 }
        assertEquals("The River Road", Realm.getDefaultInstance().where(FavoriteChannels::class.java).findFirst()!!.channelName)
        // The favourite was a VOD item, so it opens in the VOD player.
        list.performItemClick(null, 0, 0)
        player(favourites, ActivityVODPlayer::class.java, "vod-river", "vod")
    }

    @Test
    fun alacartePackIsSubscribedThenItsChannelPlays() {
        val server = AppHost.server()
        val user = AppHost.signIn().user
        val main = startApp()
        homeList(main, VODAdapter::class.java)
        val tv = openTab(main, R.id.TV, HomeAdapter::class.java)
        // The packs row is added only once the adapter's alacarteGroups have loaded, so the last
        // row is read after this wait.
        AppHost.waitFor { (tv.adapter as HomeAdapter).alacarteGroups != null }
        val packs = rows(tv).last()
        assertEquals("À-la-carte packs", packs.findViewById<TextView>(R.id.group_title).text.toString())
        // single fails if the packs row shows anything other than one pack.
        val pack = cells(packs).single()
        assertEquals("₹120", pack.findViewById<TextView>(R.id.amount_label).text.toString())
        // The pack opens from a click on the cell itself, not on its click view.
        pack.performClick()
        val group = AppHost.next(main, ActivityAlacarteAll::class.java)
        assertEquals("Entertainment Pack", group.findViewById<TextView>(R.id.category_title).text.toString())
        assertEquals("Total 2 channels", group.findViewById<TextView>(R.id.title).text.toString())
        assertEquals("₹ 120 for 30 days", group.findViewById<TextView>(R.id.description).text.toString())
        val grid = group.findViewById<GridView>(R.id.gridView_all_channels)
        // Position 1 is Cinema Gold; tapping it before subscribing shows a toast and starts no
        // player.
        grid.adapter.getView(1, null, grid).findViewById<View>(R.id.click).performClick()
        assertEquals("You have not subscribed to Cinema Gold or this alacarte group.", ShadowToast.getTextOfLatestToast())
        group.findViewById<Button>(R.id.subscribe).performClick()
        // The subscribe button turning invisible is the only signal that the subscription
        // finished.
        AppHost.waitFor { group.findViewById<Button>(R.id.subscribe).visibility == View.INVISIBLE }
        // The server holds a single subscription, to the group rather than to one channel.
        assertEquals(listOf("grp-entertainment"), server.user(user.phone)!!.subs.map { it.refId })
        // getView builds a fresh cell from the adapter's current state, now subscribed, so the tap
        // plays.
        grid.adapter.getView(1, null, grid).findViewById<View>(R.id.click).performClick()
        player(group, ActivityLiveTVPlayer::class.java, "ch-cinema", "channel")
    }

    @Test
    fun drawerReachesEachScreen() {
        AppHost.server()
        // The name given at registration is expected in the drawer header.
        AppHost.signIn(name = "Asha Rao")
        val main = startApp()
        assertEquals("Asha Rao", main.findViewById<TextView>(R.id.header_name).text.toString())
        mapOf(R.id.nav_language to ActivityLanguage::class.java, R.id.nav_recent_channels to ActivityRecentChannel::class.java,
            R.id.nav_referral to ActivityReferral::class.java, R.id.nav_rmy_iptv to ActivityMyIPTV::class.java,
            R.id.nav_favorite to ActivityFavorite::class.java, R.id.nav_settings to SettingsActivity::class.java).forEach { (item, screen) ->
            navigation(main).menu.performIdentifierAction(item, 0)
            // Each item is expected to start its screen synchronously; the intent is consumed, so
            // the next item is checked on its own.
            assertEquals(screen.name, shadowOf(main).nextStartedActivity.component?.className)
        }
        navigation(main).menu.performIdentifierAction(R.id.nav_logout, 0)
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Logout is complete once the stored Session_Cookie property is gone.
        AppHost.waitFor { Utility().fetchProperty("Session_Cookie") == null }
        // The header loses the name on logout.
        assertEquals("", main.findViewById<TextView>(R.id.header_name).text.toString())
    }

    // ---- rules and error paths ----------------------------------------------------------------

    @Test
    fun vodHomeWithoutBannersStillShowsItsRows() {
        // The VOD key is removed from the banners object; withCatalogue then resets the server,
        // now reading this copy.
        withCatalogue { it.getAsJsonObject("banners").remove("vod") }
        val main = startApp()
        val rows = rows(homeList(main, VODAdapter::class.java))
        // Without banners the category rows still appear, in the same order.
        assertEquals(listOf("Sports", "Movies", "Kids"), rows.mapNotNull { it.findViewById<TextView>(R.id.group_title)?.text?.toString() })
    }

    @Test
    fun reusedCellShowsNoPriceOrPadlockOfItsLastItem() {
        withCatalogue { c ->
            c.getAsJsonArray("channels")[0].asJsonObject.addProperty("category", "Sports") // City News 24, free, beside Sports One
            // A pack whose groupAmount is 0, added after the priced Entertainment Pack, so rebound
            // can reuse the priced pack's holder for it.
            c.getAsJsonArray("alacarte").add(JsonParser.parseString(
                """{"groupID": "grp-free", "groupName": "Free Pack", "groupAmount": 0, "validity": 30, "groupLogo": "img/grp-entertainment.png", "channels": []}"""))
        }
        val main = startApp()
        homeList(main, VODAdapter::class.java)
        val tv = openTab(main, R.id.TV, HomeAdapter::class.java)
        AppHost.waitFor { (tv.adapter as HomeAdapter).alacarteGroups != null }
        val sports = rows(tv).first { it.findViewById<TextView>(R.id.group_title)?.text == "Sports" }
        // Each holder is bound first to a priced item and then to a free one; the second bind must
        // clear the price and padlock left by the first.
        listOf(rebound(sports, "Sports One", "City News 24"), rebound(rows(tv).last(), "Entertainment Pack", "Free Pack")).forEach {
            assertEquals("", it.findViewById<TextView>(R.id.amount_label).text.toString())
            // A cleared icon means no drawable at all, not a blank one.
            assertNull(it.findViewById<android.widget.ImageView>(R.id.fav_icon).drawable)
        }
    }

    @Test
    fun homeWithNoFilledCategoryShowsNoContent() {
        // JsonObject.add replaces the existing categories array with one holding only Music, so no
        // category row has items.
        withCatalogue { it.add("categories", JsonArray().apply { add("Music") }) }
        val main = startApp()
        AppHost.waitFor { ShadowToast.getTextOfLatestToast() == "No content available." }
        assertEquals(0, main.progressCount)
        // Opening the TV tab with nothing to show brings up an alert rather than a toast.
        main.findViewById<Button>(R.id.TV).performClick()
        var alert: AlertDialog? = null
        // Only a showing alert counts, so a dialog left from earlier is not mistaken for this one.
        AppHost.waitFor { alert = ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing }; alert != null }
        assertEquals("No content available.", shadowOf(alert).message.toString())
        alert!!.getButton(AlertDialog.BUTTON_NEUTRAL).performClick() // Cancel does not load again
        settle()
        // The same alert instance after settling: Cancel started no new load that could raise a
        // fresh alert.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() === alert)
    }

    @Test
    fun declinedPurchaseOrPaymentDoesNotPlay() {
        val server = AppHost.server()
        val user = AppHost.signIn().user
        val main = startApp()
        val vod = homeList(main, VODAdapter::class.java)
        // Quiet Orbit is a priced VOD item, so the tap asks before buying; the neutral button
        // declines.
        cell(vod, "Quiet Orbit").findViewById<View>(R.id.click).performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick()
        val live = openTab(main, R.id.LIVE, LiveEventAdapter::class.java)
        // Monsoon Concert goes through Razorpay, where the payment is then reported as failed.
        rows(live).first { it.findViewById<TextView>(R.id.textView23)?.text == "Monsoon Concert" }.performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        razorpayOpened(main)
        main.onPaymentError(2, "Payment cancelled by user") // the test's own call, as Razorpay would report it
        // The failure toast is shown, and nothing else follows: no player, no subscription and no
        // spinner.
        assertEquals("Payment was un successful", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(main).nextStartedActivity)
        assertTrue(server.user(user.phone)!!.subs.isEmpty())
        assertEquals(0, main.progressCount)
    }

    @Test
    fun eventWhoseSubscriptionFailsDoesNotPlay() {
        val server = AppHost.server()
        val user = AppHost.signIn().user
        val main = startApp()
        homeList(main, VODAdapter::class.java)
        val live = openTab(main, R.id.LIVE, LiveEventAdapter::class.java)
        server.paymentIsFake = true // the test's own flip: the configuration skips the payment
        // bought meanwhile on another device, so the server refuses a second subscription
        user.subs += Sub("s1", "event", "ev-final", "Cup Final Live", null, 99, LocalDateTime.now(), LocalDateTime.now().plusDays(30))
        rows(live).first { it.findViewById<TextView>(R.id.textView23)?.text == "Cup Final Live" }.performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The subscription request is refused because the event is already owned, and a toast
        // reports it.
        AppHost.waitFor { ShadowToast.getTextOfLatestToast()?.startsWith("Failed to subscribe channel") == true }
        // Nothing is played after the refused subscription.
        assertNull(shadowOf(main).nextStartedActivity)
    }

    @Test
    fun continueWatchingAnItemNoLongerListedClosesTheSpinner() {
        AppHost.server()
        // vod-gone is not in the catalogue, so the resume lookup finds nothing.
        SharedData.setLastWatched(PreviousVODMedia("Old Film", "", "vod-gone", 10))
        val main = startApp()
        val vod = homeList(main, VODAdapter::class.java)
        // Row 1 is the continue-watching row; tapping it looks up the item and fails.
        rows(vod)[1].performClick()
        // Checked at once after the tap: the spinner is expected to be closed and no player
        // started.
        assertEquals(0, main.progressCount)
        assertNull(shadowOf(main).nextStartedActivity)
    }

    @Test
    fun emptySearchHidesTheResults() {
        AppHost.server()
        val main = startApp()
        homeList(main, VODAdapter::class.java)
        // Destructured from the pair search returns: the activity and its result grid.
        val (s, grid) = search(main, "vod", "space")
        assertEquals(View.VISIBLE, grid.visibility)
        // submit is false, so only the text-change path runs; an empty query hides the grid.
        s.findViewById<SearchView>(R.id.searchView).setQuery("", false)
        assertEquals(View.INVISIBLE, grid.visibility)
    }

    @Test
    fun guestIsSentToLogInFromTheDrawersSignedInScreens() {
        AppHost.server()
        val main = startApp()
        // These four drawer items need an account, so a guest is sent to log in from each.
        listOf(R.id.nav_language, R.id.nav_favorite, R.id.nav_referral, R.id.nav_rmy_iptv).forEach { item ->
            navigation(main).menu.performIdentifierAction(item, 0)
            // Each redirect is consumed here, so the next item's check sees only its own intent.
            assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
        }
        main.findViewById<Button>(R.id.FAV).performClick() // and the home Favourites button asks a guest to log in
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
    }

    // ---- helpers ------------------------------------------------------------------------------

    /**
     * Waits until the app has handed the payment to Razorpay's Checkout (its listener set, the app's spinner down), then
     * checks that nothing was played meanwhile. Only Razorpay's own screen (CheckoutActivity) may have been started.
     */
    private fun razorpayOpened(main: MainActivity) {
        // Both conditions together: the listener is set when checkout is handed over, and the
        // spinner must be back to zero.
        AppHost.waitFor { main.paymentListener != null && main.progressCount == 0 }
        // The extra half second lets any player started by mistake show up before the check below.
        settle()
        // Drains every started activity until null; each one must be Razorpay's CheckoutActivity,
        // and none at all also passes.
        generateSequence { shadowOf(main).nextStartedActivity }.forEach { assertEquals("com.razorpay.CheckoutActivity", it.component?.className) }
    }

    /** Lets pending work (server answers, posted tasks) land for a moment. */
    private fun settle() {
        // A fixed 500 ms pump, well under waitFor's 10 s default, so it never times out.
        val end = System.currentTimeMillis() + 500
        AppHost.waitFor { System.currentTimeMillis() > end }
    }

    private fun startApp(): MainActivity {
        // setup runs the splash through its create, start and resume steps; the splash then starts
        // MainActivity itself.
        val splash = Robolectric.buildActivity(ActivitySplash::class.java).setup().get()
        // MainActivity is built from the splash's own intent, so it starts as it would after a
        // real launch.
        return AppHost.next(splash, MainActivity::class.java)
    }

    /** The stand-in server with an edited copy of its catalogue. */
    private fun withCatalogue(edit: (JsonObject) -> Unit) {
        // The edit works in place on the parsed object, which is then written out.
        val json = JsonParser.parseString(catalogue.readText()).asJsonObject.also(edit)
        // The temporary file is deleted when the JVM exits; clearSession restores the original
        // path after the test.
        StubServer.catalogueFile = File.createTempFile("catalogue", ".json").apply { writeText(json.toString()); deleteOnExit() }
        // The server is reset only after the file path changes, so the reset serves the edited
        // copy.
        AppHost.server()
    }

    private fun <T> homeList(main: MainActivity, adapter: Class<T>): ListView {
        val list = main.findViewById<ListView>(R.id.category_list)
        // Both conditions are needed: the old tab's adapter type would pass the first too early,
        // and a pending load keeps the spinner above zero.
        AppHost.waitFor { adapter.isInstance(list.adapter) && main.progressCount == 0 }
        return list
    }

    private fun <T> openTab(main: MainActivity, tab: Int, adapter: Class<T>): ListView {
        // The wait in homeList covers the load that this click starts.
        main.findViewById<Button>(tab).performClick()
        return homeList(main, adapter)
    }

    /**
     * Every call builds fresh row views with a null convertView, so repeated calls reflect the
     * adapter's current data without any layout.
     */
    private fun rows(list: ListView) = (0 until list.adapter.count).map { list.adapter.getView(it, null, list) }

    /** The cells of a row's RecyclerView, built and bound by its adapter. */
    private fun cells(row: View): List<View> {
        // Rows with no RecyclerView, such as the continue-watching row, yield no cells.
        val rv = row.findViewById<RecyclerView>(R.id.recyclerView) ?: return emptyList()
        // Cast to a ViewHolder-typed adapter so createViewHolder and bindViewHolder can be called
        // directly.
        @Suppress("UNCHECKED_CAST") val a = rv.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // Each item gets its own holder of its own view type, bound to its position, so all cells
        // exist without scrolling.
        return (0 until a.itemCount).map { i -> a.createViewHolder(rv, a.getItemViewType(i)).also { a.bindViewHolder(it, i) }.itemView }
    }

    /** The cell a row's RecyclerView shows when it reuses the holder of [first] for [then], as it does on a scroll. */
    private fun rebound(row: View, first: String, then: String): View {
        val rv = row.findViewById<RecyclerView>(R.id.recyclerView)
        @Suppress("UNCHECKED_CAST") val a = rv.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        // Titles by position are used to find the indices of first and then.
        val names = cells(row).map { title(it) }
        // One holder, built with item 0's view type, is bound twice below.
        val holder = a.createViewHolder(rv, a.getItemViewType(0))
        a.bindViewHolder(holder, names.indexOf(first))
        // The second bind overwrites the first, as a holder reused on scroll would be.
        a.bindViewHolder(holder, names.indexOf(then))
        return holder.itemView
    }

    /**
     * Searches every row's cells in order and throws if no cell has that title.
     */
    private fun cell(list: ListView, name: String) = rows(list).flatMap { cells(it) }.first { title(it) == name }

    /** The padlock or unlock icon a cell shows. */
    private fun icon(cell: View) = shadowOf(cell.findViewById<android.widget.ImageView>(R.id.fav_icon).drawable).createdFromResId

    /**
     * Null for views with no textView23, which mapNotNull and the title comparisons rely on.
     */
    private fun title(v: View) = v.findViewById<TextView>(R.id.textView23)?.text?.toString()

    /** The player the app started from [from], checked for its Channel_ID and Media_ID extras. */
    private fun player(from: Activity, type: Class<*>, id: String, media: String): Intent {
        var intent: Intent? = null
        // Takes whichever activity starts next, then checks below that it is the expected player.
        AppHost.waitFor { intent = shadowOf(from).nextStartedActivity; intent != null }
        assertEquals(type.name, intent!!.component?.className)
        // Channel_ID holds the item's id; Media_ID holds its kind, here vod, channel or live.
        assertEquals(id, intent!!.getStringExtra("Channel_ID"))
        assertEquals(media, intent!!.getStringExtra("Media_ID"))
        return intent!!
    }

    private fun search(main: MainActivity, media: String, query: String): Pair<SearchActivity, GridView> {
        // The search button passes the active tab's media kind to SearchActivity.
        main.findViewById<View>(R.id.global_search).performClick()
        val s = AppHost.next(main, SearchActivity::class.java)
        assertEquals(media, s.intent.getStringExtra("Media_ID"))
        val grid = s.findViewById<GridView>(R.id.gridView_all_channels)
        // The grid's adapter is set only once the searchable items have loaded.
        AppHost.waitFor { grid.adapter != null }
        // submit is false, so the grid is filtered by the text-change path alone.
        s.findViewById<SearchView>(R.id.searchView).setQuery(query, false)
        return s to grid
    }

    /**
     * The cast throws if the window holds no NavigationView.
     */
    private fun navigation(main: MainActivity) = find(main.window.decorView) { it is NavigationView } as NavigationView

    private fun <T : Activity> drawer(main: MainActivity, item: Int, type: Class<T>): T {
        // Flags 0 run the item's action as a tap on the drawer entry would.
        navigation(main).menu.performIdentifierAction(item, 0)
        return AppHost.next(main, type)
    }

    /**
     * Depth-first search that checks a parent before its children and returns the first match.
     */
    private fun find(v: View, match: (View) -> Boolean): View? = when {
        match(v) -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), match) }
        else -> null
    }
}
