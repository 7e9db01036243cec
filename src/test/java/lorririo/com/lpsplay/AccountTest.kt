/*
 * These Robolectric tests drive account features the way a user reaches them. The splash screen is
 * built and followed to home, then Settings, My Account, the drawer and the pages they open are
 * tapped through. Server state comes from AppHost and StubServer. Tests sign in, post extra
 * requests in the user's session through serve, and assert on both the stub's records and what the
 * screens show. The app answers on background threads and the main looper, so many checks go
 * through AppHost.waitFor, or through the alert, toast and sheet helpers that wait the same way,
 * instead of reading views at once.
 */
package lorririo.com.lpsplay

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.app.Notification
import android.app.NotificationManager
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.GridView
import android.widget.ImageView
import android.widget.ListView
import android.widget.Switch
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.budiyev.android.codescanner.CodeScannerView
import com.google.android.material.navigation.NavigationView
import com.google.firebase.messaging.RemoteMessage
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import java.time.Clock
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import lorririo.com.lpsplay.ui.ContactUsActivity
import lorririo.com.lpsplay.ui.MainActivity
import lorririo.com.lpsplay.ui.PPVPlayerModule.ActivityLiveTVPlayer
import lorririo.com.lpsplay.ui.auth.forgotPassword.ForgotPassword
import lorririo.com.lpsplay.ui.auth.login.LoginActivity
import lorririo.com.lpsplay.ui.myAccount.ContactAgentBottomSheetDialog
import lorririo.com.lpsplay.ui.myAccount.MyAccountActivity
import lorririo.com.lpsplay.ui.myAccount.ProfileListAdapter
import lorririo.com.lpsplay.ui.myAccount.SubProfileSelectionBottomSheetDialog
import lorririo.com.lpsplay.ui.myIPTV.ActivityMyIPTV
import lorririo.com.lpsplay.ui.paymentHistory.ActivityPayment
import lorririo.com.lpsplay.ui.qrScanner.ActivityQRScanner
import lorririo.com.lpsplay.ui.referral.ActivityReferral
import lorririo.com.lpsplay.ui.settings.SettingsActivity
import lorririo.com.lpsplay.ui.settings.WebActivity
import lorririo.com.lpsplay.ui.splash.ActivitySplash
import lorririo.com.lpsplay.ui.unsubscribe.ActivityMySubscription
import lorririo.com.lpsplay.util.MediaType
import lorririo.com.lpsplay.util.Utility
import lorririo.com.lpsplay.util.push.FCMService
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.server.StubServer

/** Account jobs, each reached from the program's start as a user reaches it. */
@RunWith(RobolectricTestRunner::class)
class AccountTest {
    @get:Rule val settled = AppHost.Settled()

    // ---- the way in ----------------------------------------------------------------------------

    /** The launcher, followed to the dashboard. */
    private fun home(): MainActivity {
        // setup() takes the splash through create, start and resume. AppHost.next then follows the
        // activity it starts until MainActivity is reached.
        val splash = Robolectric.buildActivity(ActivitySplash::class.java).setup().get()
        return AppHost.next(splash, MainActivity::class.java)
    }

    /** Home's menu button opens Settings. */
    private fun settings(main: MainActivity = home()): SettingsActivity {
        // Settings is reached only through the home screen's menu view, just as a user reaches it.
        main.findViewById<View>(R.id.menu).performClick()
        return AppHost.next(main, SettingsActivity::class.java)
    }

    /** Settings, My Account row. */
    private fun myAccount(): MyAccountActivity {
        val settings = settings()
        // Rows are found by their visible title, not by position, so the test follows the list's
        // current order.
        tap(settings.findViewById(R.id.settings_list), "My Account")
        return AppHost.next(settings, MyAccountActivity::class.java)
    }

    /** A request to the server in the signed-in user's session, as another of their devices would make it. */
    private fun serve(path: String, json: String) {
        // Reuses the session cookie the app stored at sign-in. The !! fails the call before any
        // request when nobody is signed in. The response is closed unread, so a server error here
        // is not reported.
        OkHttpClient().newCall(Request.Builder().url(StubServer.baseUrl + path).header("Cookie", Utility().fetchProperty("Session_Cookie")!!)
            .post(json.toRequestBody("application/json".toMediaType())).build()).execute().close()
    }

    /** The drawer's item, as a tap on it. */
    private fun drawer(main: MainActivity, item: Int) {
        // Searches the window's view tree depth first for the first NavigationView. The drawer
        // therefore does not have to be opened first.
        fun find(v: View): NavigationView? = v as? NavigationView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        // Runs the menu item's action directly with flags 0, as a tap on it would.
        find(main.window.decorView)!!.menu.performIdentifierAction(item, 0)
    }

    /** A user whose account is tagged to the catalogue's agent (registered with the agent's code), signed in. */
    private fun signInWithAgent() {
        // Registers straight against the stub server with a referral code, so the new account is
        // tied to that code's agent. Then the usual AppHost sign-in follows.
        OkHttpClient().newCall(Request.Builder().url(StubServer.baseUrl + "api/registration").post(
            """{"email":"9876543210@example.com","credential":"secret1","phoneNo":"9876543210","customerName":"Test User","referralCode":"AGENT01"}"""
                .toRequestBody("application/json".toMediaType())).build()).execute().close()
        AppHost.signIn()
    }

    /** Waits for the app to start an activity of [type]; its intent. */
    private fun started(a: Activity, type: Class<*>): Intent {
        var i: Intent? = null
        // Each nextStartedActivity call removes that intent from the shadow's queue. Intents for
        // other classes met while waiting are therefore dropped.
        AppHost.waitFor { i = shadowOf(a).nextStartedActivity?.takeIf { it.component?.className == type.name }; i != null }
        return i!!
    }

    // ---- what the user sees and taps -----------------------------------------------------------

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Each row is built fresh through the adapter with no recycled view. Every row becomes the
     * list of all TextView texts inside it.
     */
    private fun rows(list: ListView) = (0 until list.adapter.count).map { texts(list.adapter.getView(it, null, list)) }

    private fun tap(list: ListView, title: String) {
        // `title in it` matches a whole text of the row, not a substring. "Contact" alone would
        // not find "Contact Us".
        val i = rows(list).indexOfFirst { title in it }
        check(i >= 0) { "no row $title" }
        // The click is delivered through the list's item listener, with the row's position also
        // used as its id.
        list.performItemClick(list.adapter.getView(i, null, list), i, i.toLong())
    }

    private fun alert(): AlertDialog {
        var d: AlertDialog? = null
        // Only a dialog that is still showing counts. An older, dismissed alert cannot satisfy the
        // wait.
        AppHost.waitFor { d = ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing }; d != null }
        return d!!
    }

    private fun message(d: AlertDialog) = shadowOf(d).message.toString()

    /** Taps the alert's OK; the dialog answers through its handler, so the looper runs it. */
    private fun ok(d: AlertDialog = alert()) {
        // The app reacts to the button through a handler message, so the looper is idled to let
        // that reaction happen before the test goes on.
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun pick(d: AlertDialog, label: String) {
        // Items are matched by their toString text, the same text the alert list shows.
        val items = (0 until d.listView.adapter.count).map { d.listView.adapter.getItem(it).toString() }
        val i = items.indexOf(label)
        check(i >= 0) { "no item $label in $items" }
        // A null view is enough here, because the dialog's list listener only uses the position.
        d.listView.performItemClick(null, i, i.toLong())
    }

    /**
     * Waits until the payment configuration has answered a recharge: then only the app's "Processing Recharge" spinner
     * is left, turning until Razorpay answers. While it turns the looper never idles, so it is run a task at a time.
     */
    private fun paymentConfigured(a: MyAccountActivity) {
        // Allows ten seconds for the payment configuration to return before the test fails.
        val end = System.currentTimeMillis() + 10_000
        while (a.progressCount != 1) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // Runs one main-looper task at a time, because idle() would never return while the
            // spinner animates. When nothing is queued, it sleeps 10 ms so background replies can
            // post.
            if (!shadowOf(Looper.getMainLooper()).isIdle) shadowOf(Looper.getMainLooper()).runOneTask() else Thread.sleep(10)
        }
    }

    /**
     * Passes only when the most recent toast has exactly this text. An earlier toast with the
     * right text no longer counts once another is shown.
     */
    private fun toast(text: String) = AppHost.waitFor { ShadowToast.getTextOfLatestToast() == text }

    private fun cells(list: RecyclerView): List<View> {
        // measure(0, 0) uses unspecified specs, then a 2000 by 300 layout makes the RecyclerView
        // create its children. Only the cells that fit in that box are returned.
        list.measure(0, 0); list.layout(0, 0, 2000, 300)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun sheet(a: FragmentActivity): SubProfileSelectionBottomSheetDialog {
        var s: SubProfileSelectionBottomSheetDialog? = null
        // A sheet counts only once its view exists, so callers can call requireView on it right
        // away.
        AppHost.waitFor { s = a.supportFragmentManager.fragments.filterIsInstance<SubProfileSelectionBottomSheetDialog>().firstOrNull { it.view != null }; s != null }
        return s!!
    }

    // ---- 10. Settings ---------------------------------------------------------------------------

    @Test
    fun guestSettingsShowsGuestRowsAndStaticPages() {
        // No one signs in, so the list shows its guest rows.
        AppHost.server()
        val settings = settings()
        val list = settings.findViewById<ListView>(R.id.settings_list)
        val titles = rows(list).flatten()
        assertTrue("Login" in titles)
        // Rows that need a signed-in user must not be listed for a guest.
        assertFalse("Logout" in titles || "Activate TV" in titles || "Delete Account" in titles)
        tap(list, "Contact Us")
        val page = AppHost.next(settings, WebActivity::class.java)
        // The page's HTML travels as an intent extra whose key is a string resource.
        assertTrue(page.intent.getStringExtra(page.getString(R.string.Web_text))!!.contains("Write to support@example.com."))
        tap(list, "Test your connection")
        // The connection test opens a fixed link, passed under a different extra key than the HTML
        // text.
        assertEquals("https://www.fast.com", AppHost.next(settings, WebActivity::class.java).intent.getStringExtra(settings.getString(R.string.Web_link)))
        tap(list, "Share This App")
        // Sharing starts a chooser, which wraps the real send intent in EXTRA_INTENT.
        val share = shadowOf(settings).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        assertTrue(share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!.contains("play.google.com"))
    }

    @Test
    fun staticPageWithPercentAndHashIsShownWhole() {
        val app = RuntimeEnvironment.getApplication()
        val text = "<p>Refunds: 100% of the amount within 7 days. Call #123.</p>"
        // Starts the page directly with the HTML extra. No server or sign-in is involved.
        val page = Robolectric.buildActivity(WebActivity::class.java, Intent(app, WebActivity::class.java)
            .putExtra(app.getString(R.string.Web_text), text)).setup().get()
        // lastLoadData records the data and encoding the activity passed to loadData.
        val load = shadowOf(page.findViewById<WebView>(R.id.webView)).lastLoadData
        // WebView reads data not marked base64 as a URL: '#' ends it and '%' starts an escape
        val shown = if (load.encoding == "base64") String(Base64.decode(load.data, Base64.DEFAULT)) else Uri.decode(load.data.substringBefore('#'))
        assertTrue(shown.contains(text))
    }

    @Test
    fun guestOnGatedRowIsSentToLogin() {
        AppHost.server()
        val settings = settings()
        tap(settings.findViewById(R.id.settings_list), "My Account")
        // A guest tapping a row that needs an account is sent to the login screen instead of My
        // Account.
        val next = shadowOf(settings).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, next.component!!.className)
    }

    // ---- 2. Sub-profiles ------------------------------------------------------------------------

    /** Add cell, an avatar, a name, Create: the new profile is stored by the server and selected. */
    private fun createProfile(account: MyAccountActivity, name: String): AlertDialog {
        // The profile card opens the sub-profile bottom sheet.
        account.binding.subProfileView.performClick()
        val s = sheet(account)
        // The last cell of the sheet's list is the add cell, not a profile.
        val add = cells(s.requireView().findViewById(R.id.ll_sub_profiles)).last()
        assertEquals("Add", add.findViewById<TextView>(R.id.subProfile_Name).text.toString())
        AppHost.waitFor { add.findViewById<ImageView>(R.id.subProfile_Image).drawable != null } // its art, as Glide loads it
        add.findViewById<View>(R.id.subProfile_Image).performClick()
        val dialog = alert()
        // Avatar cells are chosen by position. Index 2 here becomes "avatar-bear" on the server,
        // as the first test checks.
        cells(dialog.findViewById(R.id.profile_image_list))[2].findViewById<View>(R.id.selected_image).performClick()
        dialog.findViewById<EditText>(R.id.sub_profile_name).setText(name)
        // The dialog is returned still open, so callers can read its field error or check whether
        // it closed.
        dialog.findViewById<View>(R.id.create_profile).performClick()
        return dialog
    }

    @Test
    fun subProfilesCreateSwitchAndDelete() {
        val server = AppHost.server()
        val user = AppHost.signIn().user
        val account = myAccount()
        val dialog = createProfile(account, "Kiddo")
        // The card shows the new profile's name once the server's reply has been applied.
        AppHost.waitFor { account.binding.subProfileName.text == "Kiddo" }
        assertFalse(dialog.isShowing)
        // single() also fails if the profile was stored twice.
        val kiddo = user.profiles.single { it.name == "Kiddo" }
        assertEquals("avatar-bear", kiddo.avatarId)
        // switch back to the first profile, then delete Kiddo
        account.binding.subProfileView.performClick()
        // Cell 0 is the account's first profile.
        cells(sheet(account).requireView().findViewById(R.id.ll_sub_profiles))[0].findViewById<View>(R.id.selected_image).performClick()
        AppHost.waitFor { account.binding.subProfileName.text == "Test User" }
        account.binding.subProfileView.performClick()
        sheet(account).requireView().findViewById<View>(R.id.delete_sub_profile).performClick()
        // The delete dialog lists profiles by name. The pick only marks one, and the OK that
        // follows confirms it.
        pick(alert(), "Kiddo")
        ok()
        toast("Profile deleted successfully")
        // The stub's record of the user no longer has the profile once the success toast has
        // shown.
        assertTrue(user.profiles.none { it.name == "Kiddo" })
    }

    @Test
    fun subProfileEditRenamesAndAsksToLogInAgain() {
        AppHost.server()
        val user = AppHost.signIn().user
        val account = myAccount()
        account.binding.subProfileView.performClick()
        // The manage entry first asks which profile to edit, then opens the edit dialog for it.
        sheet(account).requireView().findViewById<View>(R.id.manage_sub_profile).performClick()
        pick(alert(), "Test User")
        val edit = alert()
        // Avatar index 3 becomes "avatar-cat", as checked below.
        cells(edit.findViewById(R.id.profile_image_list))[3].findViewById<View>(R.id.selected_image).performClick()
        edit.findViewById<EditText>(R.id.sub_profile_name).setText("Grandpa")
        edit.findViewById<View>(R.id.update_profile).performClick()
        val done = alert()
        // A successful edit asks for a fresh login instead of refreshing the card.
        assertEquals("Profile has been updated successfully, Kindly login again.", message(done))
        assertEquals("Grandpa", user.profiles[0].name)
        assertEquals("avatar-cat", user.profiles[0].avatarId)
        // Confirming ends the session: the activity finishes and the stored session cookie is
        // gone.
        ok(done)
        assertTrue(account.isFinishing)
        assertNull(Utility().fetchProperty("Session_Cookie"))
    }

    @Test
    fun subProfileRulesRefuseShortOrTakenNamesAndTheCurrentProfile() {
        AppHost.server()
        val user = AppHost.signIn().user
        val account = myAccount()
        // "Kid" has 3 characters, below the 5 the rule asks for, so the create button sets a field
        // error instead of sending.
        val create = createProfile(account, "Kid")
        assertEquals("Sub profile should be of 5 chars or more.", create.findViewById<EditText>(R.id.sub_profile_name).error)
        // "Test User" is at least 5 characters long but matches the existing profile's name.
        create.findViewById<EditText>(R.id.sub_profile_name).setText("Test User")
        create.findViewById<View>(R.id.create_profile).performClick()
        assertEquals("Sub profile name already taken.", create.findViewById<EditText>(R.id.sub_profile_name).error)
        // Both refusals leave the dialog open for another try.
        assertTrue(create.isShowing)
        create.dismiss()
        // editing with a short name: the dialog stays up with its error, no spinner is left over it
        account.binding.subProfileView.performClick()
        sheet(account).requireView().findViewById<View>(R.id.manage_sub_profile).performClick()
        pick(alert(), "Test User")
        val edit = alert()
        cells(edit.findViewById(R.id.profile_image_list))[1].findViewById<View>(R.id.selected_image).performClick()
        edit.findViewById<EditText>(R.id.sub_profile_name).setText("Gus")
        edit.findViewById<View>(R.id.update_profile).performClick()
        assertTrue(edit.isShowing)
        assertEquals("Sub profile should be of 5 chars or more.", edit.findViewById<EditText>(R.id.sub_profile_name).error)
        // A refused edit must leave no spinner running.
        assertEquals(0, account.progressCount)
        edit.dismiss()
        // the current profile can't be deleted
        account.binding.subProfileView.performClick()
        sheet(account).requireView().findViewById<View>(R.id.delete_sub_profile).performClick()
        // The signed-in profile is the one picked for deletion.
        pick(alert(), "Test User")
        ok()
        toast("You can not delete your own profile.")
        // After the refusal, the server still holds only the original profile.
        assertEquals(listOf("Test User"), user.profiles.map { it.name })
    }

    /** A cell the list recycles between the add cell and the current profile keeps each one's look and tap; a cancelled
     *  avatar dialog leaves the sheet's cells selecting profiles. */
    @Test
    fun profileSheetCellsAfterRecyclingAndACancelledCreation() {
        AppHost.server()
        AppHost.signIn()
        val account = myAccount()
        account.binding.subProfileView.performClick()
        val s = sheet(account)
        val list = s.requireView().findViewById<RecyclerView>(R.id.ll_sub_profiles)
        val adapter = list.adapter as ProfileListAdapter
        // A holder of view type 0 is bound in turn to the add cell (position 1) and the current
        // profile (position 0), as a list would recycle it.
        val cell = adapter.createViewHolder(list, 0)
        adapter.bindViewHolder(cell, 1) // the add cell
        adapter.bindViewHolder(cell, 0) // reused for the current profile
        // Once bound to the current profile, the image has no tap handler left over from the add
        // cell.
        assertFalse(cell.image.hasOnClickListeners())
        // The current profile's name is not drawn in the add cell's grey.
        assertNotEquals(Color.parseColor("#777777"), cell.name.currentTextColor)
        adapter.bindViewHolder(cell, 1) // and for the add cell again
        // Bound back to the add cell, it loses the current profile's bold name and its select
        // handler.
        assertFalse(cell.name.typeface.isBold)
        assertFalse(cell.selectedImage.hasOnClickListeners())
        // Taps the add cell's image, which opens the avatar dialog.
        cells(list).last().findViewById<View>(R.id.subProfile_Image).performClick()
        alert().cancel() // back, or a tap outside
        // Runs the cancel handler the dialog queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle()
        cells(list)[0].findViewById<View>(R.id.selected_image).performClick()
        // Tapping a profile cell after the cancel still selects it, which removes the sheet.
        AppHost.waitFor { !s.isAdded }
    }

    // ---- 1, 3. Profile card, balance and validity -----------------------------------------------

    @Test
    fun profileCardShowsTheUserAndTheCurrentSubProfile() {
        AppHost.server()
        // Custom phone and name values show that the card takes its fields from the signed-in
        // account.
        AppHost.signIn(phone = "9123456780", name = "Asha Rao")
        val account = myAccount()
        assertEquals("Asha Rao", account.binding.userName.text)
        assertEquals("9123456780", account.binding.userPhone.text)
        // The expected email is the phone number followed by "@example.com".
        assertEquals("9123456780@example.com", account.binding.userEmail.text)
        assertEquals("Asha Rao", account.binding.subProfileName.text)
        // The current sub-profile's avatar is kept as a full URL on the stub server.
        assertEquals(StubServer.baseUrl + "img/avatar-owl.png", Utility().getSubProfileLogo())
    }

    @Test
    fun balanceAndValidityAreRefreshedOnOpening() {
        AppHost.server()
        AppHost.signIn()
        // A subscription gives the balance a daily cost, which determines the validity date.
        serve("api/subscription", """{"channelId":"ch-sports1"}""")
        val main = home()
        // recharged elsewhere while the app is open
        serve("api/user/payment/make", """{"paymentId":"pay_other_device","amount":"300"}""")
        val settings = settings(main)
        tap(settings.findViewById(R.id.settings_list), "My Account")
        val account = AppHost.next(settings, MyAccountActivity::class.java)
        // 300 at (60 + 150) / 30 a day lasts 42 days
        AppHost.waitFor { account.binding.amountLabel.text == "₹ 300.0" }
        // The daily cost is 210 / 30 = 7, and 300 / 7 is about 42.9, so the expected date is 42
        // whole days from today, in the label's pattern.
        val till = java.time.LocalDate.now().plusDays(42).format(java.time.format.DateTimeFormatter.ofPattern("dd MMM yyyy"))
        AppHost.waitFor { account.binding.validTillLabel.text == till }
    }

    // ---- 4. Recharge ----------------------------------------------------------------------------

    @Test
    fun rechargePaidThroughRazorpayIsPostedAndTheBalanceRefreshed() {
        val server = AppHost.server()
        val user = AppHost.signIn().user
        val account = myAccount()
        // The recharge row opens a list of plans; one is then picked by its label.
        tap(account.binding.optionsList, "Recharge Wallet")
        pick(alert(), "90 days for ₹450")
        paymentConfigured(account)
        // Nothing is recorded before the payment gateway reports success, even though
        // configuration has finished.
        assertTrue(server.payments().isEmpty())
        account.onPaymentSuccess("pay_T90") // what Razorpay calls once the user has paid
        toast("Recharge Successful")
        AppHost.waitFor { account.binding.amountLabel.text == "₹ 450.0" }
        // The success callback posts the payment id and the plan's amount of 450.
        assertEquals(listOf("pay_T90" to 450.0), server.payments().map { it.id to it.amount })
        assertEquals(450.0, user.balance, 0.0)
        tap(account.binding.optionsList, "Recharge Through Agent")
        // The agent recharge row answers only with a message that names the agent to contact.
        assertEquals("Kindly contact Northwind LCO for account recharge.", message(alert()))
    }

    @Test
    fun unpaidRechargeCreditsNothing() {
        val server = AppHost.server()
        AppHost.signIn()
        val account = myAccount()
        tap(account.binding.optionsList, "Recharge Wallet")
        pick(alert(), "30 days for ₹150")
        // the configuration is not a fake one: nothing is reported paid, Razorpay's checkout is left to the user
        paymentConfigured(account)
        // The stub does not mark payments as paid by itself, so any credit must come through the
        // success callback.
        assertFalse(StubServer.paymentIsFake)
        assertTrue(server.payments().isEmpty())
        account.onPaymentError(0, "Payment cancelled by user") // what Razorpay calls when the user backs out
        toast("Recharge failed, please try again.")
        assertTrue(server.payments().isEmpty())
        // After a failed payment the card still shows a zero balance.
        assertEquals("₹ 0.0", account.binding.amountLabel.text)
    }

    // ---- 5. Contact the agent ------------------------------------------------------------------

    @Test
    fun agentCardAndSheetCallAndMailTheAgent() {
        AppHost.server()
        signInWithAgent()
        // Granting CALL_PHONE in advance makes the call button start the call instead of asking
        // for the permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE)
        val account = myAccount()
        // Agent details arrive from the server after the screen opens, so the test waits for them.
        AppHost.waitFor { account.binding.agentName.text == "Ravi Cable Services" }
        assertEquals("ravi.cable@example.com", account.binding.agentEmail.text)
        assertEquals("9800000001", account.binding.agentPhone.text)
        // Each call opens a new sheet and takes the newest one, because each button tap uses up a
        // sheet.
        fun agentSheet(): View {
            account.binding.contactAgent.performClick()
            var v: View? = null
            AppHost.waitFor { v = account.supportFragmentManager.fragments.filterIsInstance<ContactAgentBottomSheetDialog>().lastOrNull()?.view; v != null }
            return v!!
        }
        agentSheet().findViewById<View>(R.id.call_agent).performClick()
        val call = shadowOf(account).nextStartedActivity
        // Compares action and data as a pair, so one assertion checks both.
        assertEquals(Intent.ACTION_CALL to Uri.parse("tel:9800000001"), call.action to call.data)
        agentSheet().findViewById<View>(R.id.email_agent).performClick()
        val mail = shadowOf(account).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO to Uri.parse("mailto:ravi.cable@example.com"), mail.action to mail.data)
    }

    @Test
    fun cancelledCallPermissionPlacesNoCall() {
        AppHost.server()
        signInWithAgent()
        val account = myAccount()
        AppHost.waitFor { account.binding.agentPhone.text == "9800000001" }
        account.binding.contactAgent.performClick()
        var sheet: View? = null
        AppHost.waitFor { sheet = account.supportFragmentManager.fragments.filterIsInstance<ContactAgentBottomSheetDialog>().lastOrNull()?.view; sheet != null }
        sheet!!.findViewById<View>(R.id.call_agent).performClick()
        // Without a grant, the call button asks for CALL_PHONE and nothing else.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(account).lastRequestedPermission.requestedPermissions.single())
        // Empty arrays are what a cancelled permission request delivers.
        account.onRequestPermissionsResult(MyAccountActivity.CALL_PERMISSION_CODE, arrayOf(), intArrayOf()) // the request cancelled
        toast("Request denied to make call.")
        // Drains every started intent and checks that none of them is a call.
        assertTrue(generateSequence { shadowOf(account).nextStartedActivity }.none { it.action == Intent.ACTION_CALL })
    }

    // ---- 6. Reset the password ------------------------------------------------------------------

    @Test
    fun resetPasswordFromMyAccountStartsStepTwo() {
        val server = AppHost.server()
        AppHost.signIn()
        val account = myAccount()
        tap(account.binding.optionsList, "Reset Password")
        val ask = alert()
        // The first step is a confirmation alert with this exact question.
        assertEquals("Do you want to Reset your current password ?", message(ask))
        ok(ask)
        // The forgot-password screen is started with a non-empty reset token, without any form to
        // fill in.
        val next = started(account, ForgotPassword::class.java)
        assertTrue(next.getStringExtra("Reset_Pwd_Token")!!.isNotEmpty())
        // The server's last SMS to the user's phone uses the reset template.
        assertEquals("PASSWORD_RESET", server.sentSms().last { it.to == "9876543210" }.templateId)
    }

    // ---- 7. My Subscription ---------------------------------------------------------------------

    @Test
    fun mySubscriptionListsThePacksAndUnsubscribesOne() {
        AppHost.server()
        val user = AppHost.signIn().user
        // Two packs are subscribed through the session before the screen opens.
        serve("api/subscription", """{"channelId":"ch-sports1"}""")
        serve("api/subscription", """{"channelId":"ch-cinema"}""")
        val settings = settings()
        tap(settings.findViewById(R.id.settings_list), "My Subscription")
        val subs = AppHost.next(settings, ActivityMySubscription::class.java)
        val title = subs.findViewById<TextView>(R.id.title)
        // Titles are joined by ", ", and the test compares them as a set so their order does not
        // matter.
        assertEquals(setOf("Sports One", "Cinema Gold"), title.text.split(", ").toSet())
        assertEquals("₹ 300 is for 30 days", subs.findViewById<TextView>(R.id.description).text)
        val grid = subs.findViewById<GridView>(R.id.gridView_all_channels)
        // Finds the grid cell whose texts include the pack's name, then taps its unsubscribe
        // control.
        val sports = (0 until grid.adapter.count).map { grid.adapter.getView(it, null, grid) }.single { "Sports One" in texts(it) }
        sports.findViewById<View>(R.id.unsubscribe).performClick()
        AppHost.waitFor { title.text == "Cinema Gold" }
        // The total falls from 300 to 240, a drop of 60 for the removed pack.
        assertEquals("₹ 240 is for 30 days", subs.findViewById<TextView>(R.id.description).text)
        // The server keeps only the remaining pack's channel id.
        assertEquals(listOf("ch-cinema"), user.subs.map { it.refId })
    }

    // ---- 8. Wallet ------------------------------------------------------------------------------

    @Test
    fun walletShowsBalanceHistoryAndPaymentDetails() {
        val server = AppHost.server()
        val zone = ZoneId.systemDefault()
        // The stub's clock is fixed at 14:30 today, so the payment row's time is fully known.
        StubServer.clock = Clock.fixed(LocalDate.now().atTime(14, 30).atZone(zone).toInstant(), zone)
        AppHost.signIn()
        serve("api/user/payment/make", """{"paymentId":"pay_W1","amount":"150"}""")
        // Card details are added to the recorded payment, so the details sheet has a card to show.
        server.payments().single().apply {
            method = "card"
            card = mapOf("name" to "Test User", "last4" to "4242", "network" to "Visa", "type" to "credit")
        }
        val account = myAccount()
        tap(account.binding.optionsList, "Recharge History")
        val wallet = AppHost.next(account, ActivityPayment::class.java)
        assertEquals("₹ 150.0", wallet.findViewById<TextView>(R.id.user_balance).text)
        assertTrue(wallet.findViewById<TextView>(R.id.expiry_textview).text.startsWith("Your account balance as of today."))
        val list = wallet.findViewById<ListView>(R.id.payment_list)
        AppHost.waitFor { list.adapter != null }
        val today = LocalDate.now().format(DateTimeFormatter.ofPattern("dd MMM yyyy"))
        // One row, with its amount text and a time shown as 02:30 PM for the fixed 14:30.
        assertEquals(listOf(listOf("₹ 150 credited", "$today 02:30 PM")), rows(list))
        tap(list, "₹ 150 credited")
        // Tapping a payment opens a dialog; its card line is filled in later, once the data
        // arrives.
        val sheet = ShadowDialog.getLatestDialog()
        val card = sheet.findViewById<TextView>(R.id.payment_details2)
        AppHost.waitFor { card.text.isNotEmpty() }
        assertEquals("9876543210@example.com\n9876543210", sheet.findViewById<TextView>(R.id.payment_details).text)
        // Only the last four digits of the card are shown; the rest are masked.
        assertTrue(card.text.contains("Card: XXXX XXXX XXXX 4242"))
        // a recharge made elsewhere shows on the refresh icon
        serve("api/user/payment/make", """{"paymentId":"pay_W2","amount":"50"}""")
        // The refresh icon reloads the balance: 150 + 50 gives 200.
        wallet.findViewById<View>(R.id.refresh).performClick()
        AppHost.waitFor { wallet.findViewById<TextView>(R.id.user_balance).text == "₹ 200.0" }
    }

    // ---- 9. My IPTV -----------------------------------------------------------------------------

    @Test
    fun myIptvFromTheDrawerShowsHeaderAndItsTwoRows() {
        AppHost.server()
        AppHost.signIn(name = "Asha Rao")
        serve("api/user/payment/make", """{"paymentId":"pay_I1","amount":"120"}""")
        val main = home()
        // My IPTV is opened from the drawer, not from Settings.
        drawer(main, R.id.nav_rmy_iptv)
        val iptv = AppHost.next(main, ActivityMyIPTV::class.java)
        assertEquals("Asha Rao", iptv.findViewById<TextView>(R.id.header_name).text)
        assertEquals("9876543210@example.com", iptv.findViewById<TextView>(R.id.header_email).text)
        // The header shows the balance from the payment made before home opened.
        assertEquals("₹ 120.0", iptv.findViewById<TextView>(R.id.user_balance).text)
        val list = iptv.findViewById<ListView>(R.id.settings_list)
        tap(list, "My Wallet")
        // started() removes the wallet intent, so the next tap's intent is the next one read.
        started(iptv, ActivityPayment::class.java)
        tap(list, "My Subscription")
        started(iptv, ActivityMySubscription::class.java)
    }

    // ---- 10. Settings for a user ----------------------------------------------------------------

    private fun notificationSwitch(settings: SettingsActivity): Switch {
        val list = settings.findViewById<ListView>(R.id.settings_list)
        // The row is built anew from the adapter on each call, so its switch shows the stored
        // setting at that moment.
        val i = rows(list).indexOfFirst { "Notification" in it }
        return list.adapter.getView(i, null, list).findViewById(R.id.cell_switch)
    }

    @Test
    fun notificationSwitchIsStoredAndSentToTheServer() {
        AppHost.server()
        val user = AppHost.signIn().user
        // Gives the app a token that turning notifications back on can restore.
        Robolectric.buildService(FCMService::class.java).create().get().onNewToken("fcm-token-1")
        val settings = settings()
        val switch = notificationSwitch(settings)
        assertTrue(switch.isChecked)
        switch.performClick()
        // Turning the switch off first asks for confirmation; the change happens only after OK.
        ok(alert().also { assertEquals("Do you want to turn off all notifications ?", message(it)) })
        // The server's device token is replaced by this literal while notifications are off.
        AppHost.waitFor { user.deviceToken == "11" }
        // The off state is also kept locally as the string "false".
        assertEquals("false", Utility().fetchProperty(settings.getString(R.string.notification_key)))
        val again = notificationSwitch(settings)
        assertFalse(again.isChecked)
        again.performClick()
        ok(alert().also { assertEquals("Do you want to turn on notification ?", message(it)) })
        // Turning notifications back on restores the token saved earlier.
        AppHost.waitFor { user.deviceToken == "fcm-token-1" }
    }

    @Test
    fun deleteAccountNeedsAFreshLoginAndTwoConfirmations() {
        val server = AppHost.server()
        AppHost.signIn()
        val settings = settings()
        tap(settings.findViewById(R.id.settings_list), "Delete Account")
        // The first OK does not delete anything; it starts a fresh login.
        ok()
        val login = started(settings, LoginActivity::class.java)
        AppHost.signIn() // the user logs in again on the login screen
        // The login screen's result is fed back by hand, as if that screen had finished
        // successfully.
        shadowOf(settings).receiveResult(login, Activity.RESULT_OK, null)
        val sure = alert()
        // A second confirmation follows the fresh login.
        assertTrue(message(sure).startsWith("Are you sure, you still want to delete your account?"))
        ok(sure)
        val gone = alert()
        assertEquals(settings.getString(R.string.account_deleted), message(gone))
        // The server no longer knows the phone once the second OK is given.
        assertNull(server.user("9876543210"))
        ok(gone)
        // Confirming the final notice closes Settings.
        assertTrue(settings.isFinishing)
    }

    // ---- 11. Activate TV ------------------------------------------------------------------------

    private fun scanner(): ActivityQRScanner {
        val settings = settings()
        tap(settings.findViewById(R.id.settings_list), "Activate TV")
        val qr = AppHost.next(settings, ActivityQRScanner::class.java)
        // Opening the scanner asks for the camera and nothing else.
        assertEquals(Manifest.permission.CAMERA, shadowOf(qr).lastRequestedPermission.requestedPermissions.single())
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        // The grant is delivered with request code 100, since it cannot come from a real prompt.
        qr.onRequestPermissionsResult(100, arrayOf(Manifest.permission.CAMERA), intArrayOf(PackageManager.PERMISSION_GRANTED))
        return qr
    }

    /**
     * Calls the scanner's decode callback directly with a QR result, so no camera frame is needed.
     */
    private fun scan(qr: ActivityQRScanner, text: String) =
        qr.findViewById<CodeScannerView>(R.id.scanner_view).codeScanner!!.decodeCallback!!.onDecoded(Result(text, null, null, BarcodeFormat.QR_CODE))

    @Test
    fun activateTvScansTheCodeAndLogsTheTvIn() {
        AppHost.server()
        AppHost.signIn()
        val qr = scanner()
        scan(qr, "1718000000###&#&%TV-4821")
        val done = alert()
        // A code of the accepted form starts the TV login and shows this notice.
        assertEquals("TV Login Initiated Successfully, Your TV will start automatically.", message(done))
        ok(done)
        // Confirming the success notice closes the scanner.
        assertTrue(qr.isFinishing)
    }

    @Test
    fun qrCodesWithoutTheDelimiterOrWithABlankCodeAreRefused() {
        AppHost.server()
        AppHost.signIn()
        val qr = scanner()
        // Text without the delimiter is refused before anything is sent, and the scanner stays
        // open.
        scan(qr, "https://example.com/not-a-tv-code")
        val invalid = alert()
        assertEquals("Invalid QR code, Please scan the code shown on your TV.", message(invalid))
        ok(invalid)
        assertFalse(qr.isFinishing)
        // The delimiter followed only by a blank code passes the shape check but fails to start
        // the login.
        scan(qr, "1718000000###&#&% ")
        assertEquals("Failed to initiate TV Login, Please try again.", message(alert()))
    }

    // ---- 12. Referral ---------------------------------------------------------------------------

    @Test
    fun referralFromTheDrawerShowsSharesAndCopiesTheCode() {
        AppHost.server()
        AppHost.signIn()
        val main = home()
        drawer(main, R.id.nav_referral)
        val referral = AppHost.next(main, ActivityReferral::class.java)
        // The referral code shown is the user's phone number.
        assertEquals("9876543210", referral.findViewById<TextView>(R.id.refferal_code_view).text)
        referral.findViewById<View>(R.id.refer_friend).performClick()
        // Sharing starts a chooser; the text is in its wrapped intent.
        val share = shadowOf(referral).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains("Use my referral ID 9876543210"))
        referral.findViewById<View>(R.id.copy_code).performClick()
        // The copy button puts the code on the system clipboard as the first clip item.
        val clip = (referral.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals("9876543210", clip.getItemAt(0).text)
        toast("Referral code is copied to Clipboard")
    }

    // ---- 13. Contact us -------------------------------------------------------------------------

    @Test
    fun contactUsCallsAndMailsAndGoesBack() {
        AppHost.server()
        signInWithAgent()
        val main = home()
        drawer(main, R.id.nav_contact) // right after signing in: My Account has cached no agent yet
        val contact = AppHost.next(main, ContactUsActivity::class.java)
        contact.findViewById<View>(R.id.callUsButton).performClick()
        var dial: android.content.Intent? = null
        // The dial intent may be started after some delay, so the test waits for it.
        AppHost.waitFor { dial = shadowOf(contact).nextStartedActivity; dial != null }
        assertEquals(Uri.parse("tel:9800000001"), dial!!.data)
        contact.findViewById<View>(R.id.mailUsbutton).performClick()
        assertEquals(Uri.parse("mailto:ravi.cable@example.com"), shadowOf(contact).nextStartedActivity.data)
        // The back control finishes the page.
        contact.findViewById<View>(R.id.conatctUsBack).performClick()
        assertTrue(contact.isFinishing)
    }

    // ---- 14. Push messages ----------------------------------------------------------------------

    @Test
    fun pushMessageIsShownAsANotificationAndTheTokenKept() {
        AppHost.server()
        val fcm = Robolectric.buildService(FCMService::class.java).create().get()
        fcm.onNewToken("fcm-token-2")
        // The token is saved through a main-looper post, so the test waits for the stored value.
        AppHost.waitFor { Utility().fetchProperty("Device_Registration_Key") == "fcm-token-2" }
        // A data-only message, so the title and text come from the data map.
        fcm.onMessageReceived(RemoteMessage.Builder("lpsplay@fcm.googleapis.com")
            .addData("title", "Big match tonight").addData("body", "Sports One at 8 PM").build())
        val manager = fcm.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // single() also fails if the message produced more than one notification.
        val shown = shadowOf(manager).allNotifications.single()
        assertEquals("Big match tonight", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("Sports One at 8 PM", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
    }

    // ---- the schedule's times (ScheduledInfo) ---------------------------------------------------

    /** The live channel's page, opened with the intent the home screen sends for a TV channel. */
    @Test
    fun liveScheduleShowsNoonAsTwelvePm() {
        AppHost.server()
        val app = RuntimeEnvironment.getApplication()
        // The channel id and the TV media type are the extras the player needs; no sign-in is
        // made.
        val player = Robolectric.buildActivity(ActivityLiveTVPlayer::class.java, Intent(app, ActivityLiveTVPlayer::class.java)
            .putExtra(app.getString(R.string.Channel_ID), "ch-news24").putExtra(app.getString(R.string.Media_ID), MediaType.TV.value)).setup().get()
        AppHost.waitFor { player.listView.adapter != null }
        // The fourth item of the player's list, at position 3, holds the schedule's RecyclerView.
        val schedule = player.listView.adapter.getView(3, null, player.listView).findViewById<RecyclerView>(R.id.schedule_list)
        // A slot starting at noon must read "12:00 PM", not "0:00 PM".
        assertTrue("12:00 PM - 6:00 PM" in cells(schedule).flatMap { texts(it) })
    }
}
