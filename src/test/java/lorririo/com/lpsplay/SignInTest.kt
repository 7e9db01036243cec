package lorririo.com.lpsplay

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import lorririo.com.lpsplay.dataengine.datamodel.SettingsModel
import lorririo.com.lpsplay.dataengine.datamodel.SharedData
import lorririo.com.lpsplay.dataengine.realmModel.UserAuthInfo
import lorririo.com.lpsplay.ui.MainActivity
import lorririo.com.lpsplay.ui.auth.ConfirmEmailActivity
import lorririo.com.lpsplay.ui.auth.PhoneAuthActivity
import lorririo.com.lpsplay.ui.auth.forgotPassword.ForgotPassword
import lorririo.com.lpsplay.ui.auth.login.LoginActivity
import lorririo.com.lpsplay.ui.auth.signup.SignUpActivity
import lorririo.com.lpsplay.ui.home.HomeFragment
import lorririo.com.lpsplay.ui.myAccount.SubProfileSelectionBottomSheetDialog
import lorririo.com.lpsplay.ui.settings.SettingsActivity
import lorririo.com.lpsplay.ui.splash.ActivitySplash
import lorririo.com.lpsplay.util.Utility
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import stubs.server.StubServer

@RunWith(RobolectricTestRunner::class)
class SignInTest {
    @get:Rule val settled = AppHost.Settled()
    private val phone = "9876543210"
    private val revoked = "Your session in this device is invalidated, it could be because you have active session in another device."

    private fun cookie() = Utility().fetchProperty("Session_Cookie")

    /** A request to the stand-in server from outside the app (another device); returns the body and its cookie. */
    private fun post(path: String, json: String, cookie: String? = null): Pair<JsonObject, String?> {
        val request = Request.Builder().url(StubServer.baseUrl + path).post(json.toRequestBody("application/json".toMediaType()))
        cookie?.let { request.header("Cookie", it) }
        OkHttpClient().newCall(request.build()).execute().use {
            return JsonParser.parseString(it.body!!.string()).asJsonObject to it.header("Set-Cookie")?.substringBefore(";")
        }
    }

    private fun register(password: String = "secret1") =
        post("api/registration", """{"email":"$phone@example.com","credential":"$password","phoneNo":"$phone","customerName":"Test User"}""")

    private fun loginElsewhere() = post("api/login", """{"ucredential":"$phone","pcredential":"secret1"}""").second

    private fun startApp(): Pair<ActivitySplash, MainActivity> {
        val splash = Robolectric.buildActivity(ActivitySplash::class.java).setup().get()
        val main = AppHost.next(splash, MainActivity::class.java)
        AppHost.waitFor { main.supportFragmentManager.fragments.any { it is HomeFragment && it.isVisible } }
        return splash to main
    }

    /** The splash with the Play update manager replaced by a fake one, set up by [setup], then started. */
    private fun updateSplash(setup: FakeAppUpdateManager.() -> Unit): Pair<ActivityController<ActivitySplash>, FakeAppUpdateManager> {
        val controller = Robolectric.buildActivity(ActivitySplash::class.java).create()
        val store = FakeAppUpdateManager(controller.get()).apply(setup)
        ActivitySplash::class.java.getDeclaredField("appUpdateManager").apply { isAccessible = true }.set(controller.get(), store)
        controller.start().resume().visible()
        return controller to store
    }

    /** The Play flow's outcome, as the system hands it back to the splash. */
    private fun updateResult(splash: ActivitySplash, code: Int) {
        ActivitySplash::class.java.getDeclaredMethod("onActivityResult", Int::class.java, Int::class.java, Intent::class.java)
            .apply { isAccessible = true }.invoke(splash, 101, code, null)
    }

    private fun alert(message: String): AlertDialog {
        var dialog: AlertDialog? = null
        AppHost.waitFor {
            dialog = ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing && shadowOf(it).message == message }
            dialog != null
        }
        return dialog!!
    }

    /** Taps OK on the alert showing [message] (its listener runs from the main looper). */
    private fun ok(message: String) {
        alert(message).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun toast(text: String) = AppHost.waitFor { ShadowToast.getTextOfLatestToast() == text }

    private fun EditText.type(text: String) = setText(text)

    /** Signs in with the phone unverified: the verification screen the login opens, and the code the server sent. */
    private fun phoneVerification(): Pair<PhoneAuthActivity, String> {
        val verify = AppHost.next(AppHost.signIn().login, PhoneAuthActivity::class.java)
        AppHost.waitFor { StubServer.sentSms().any { it.templateId == "Verification_Code" } }
        return verify to StubServer.sentSms().last { it.templateId == "Verification_Code" }.variable1!!
    }

    // With a stored session the splash loads subscriptions and balance before the dashboard.
    @Test
    fun startWithSessionLoadsSubscriptionsAndBalance() {
        AppHost.server()
        AppHost.signIn().user.balance = 42.5
        SharedData.activeSubscriptions = null
        val (splash, _) = startApp()
        assertEquals(42.5, SharedData.currentBalance, 0.0)
        assertNotNull(SharedData.activeSubscriptions)
        assertTrue(splash.isFinishing)
    }

    // Failure path: a session revoked by a login elsewhere is logged out; the user goes on as a guest, no splash left behind.
    @Test
    fun revokedSessionAtStartContinuesAsGuest() {
        AppHost.server()
        AppHost.signIn()
        loginElsewhere()
        val (splash, _) = startApp()
        assertNull(cookie())
        assertNull(UserAuthInfo().getUserInfo())
        assertTrue(splash.isFinishing)
    }

    // Update: the Play flow reports the flexible update accepted (RESULT_OK) before it downloads; once it is
    // downloaded, OK on the restart alert installs it and goes on with the start.
    @Test
    fun downloadedUpdateResumesStart() {
        AppHost.server()
        val (controller, store) = updateSplash { setUpdateAvailable(2, AppUpdateType.FLEXIBLE); setClientVersionStalenessDays(7) }
        val splash = controller.get()
        AppHost.waitFor { store.isConfirmationDialogVisible }
        store.userAcceptsUpdate()
        updateResult(splash, Activity.RESULT_OK)
        store.downloadStarts()
        assertNull(ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing }) // no restart asked before the download
        store.downloadCompletes()
        ok("An update has just been downloaded. Let's Restart")
        AppHost.next(splash, MainActivity::class.java)
        assertTrue(store.isInstallSplashScreenVisible)
    }

    // Update: a cancelled update goes on to the dashboard; the splash back in front asks no more.
    @Test
    fun cancelledUpdateGoesOnOnce() {
        AppHost.server()
        val (controller, store) = updateSplash { setUpdateAvailable(2, AppUpdateType.FLEXIBLE); setClientVersionStalenessDays(7) }
        AppHost.waitFor { store.isConfirmationDialogVisible }
        store.userRejectsUpdate()
        controller.pause().stop() // the flow's screen covered the splash
        updateResult(controller.get(), Activity.RESULT_CANCELED)
        controller.restart().resume()
        AppHost.next(controller.get(), MainActivity::class.java)
        assertFalse(store.isConfirmationDialogVisible)
    }

    // Update: a flow that can't start (under a week stale asks for immediate, only flexible is allowed) goes on.
    @Test
    fun updateThatCannotStartGoesOn() {
        AppHost.server()
        val (controller, _) = updateSplash { setUpdateAvailable(2, AppUpdateType.FLEXIBLE) }
        AppHost.next(controller.get(), MainActivity::class.java)
    }

    // A guest taps Favourites on the home screen, logs in, and the app holds the session.
    @Test
    fun logInFromFavouritesGate() {
        AppHost.server()
        val (_, main) = startApp()
        main.findViewById<View>(R.id.FAV).performClick()
        val gate = shadowOf(main).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, gate.component?.className)
        val signedIn = AppHost.signIn(intent = gate)
        assertNotNull(cookie())
        assertEquals(phone, UserAuthInfo().getUserInfo()?.phone)
        assertEquals(signedIn.subProfileId, Utility().getSubProfileId())
        assertTrue(UserAuthInfo().isUserAuthorised())
    }

    // Checks: blank fields are refused; a wrong password clears both fields and shows login_error.
    @Test
    fun blankFieldsAndWrongPassword() {
        AppHost.server()
        register()
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.binding.signinButton.performClick()
        assertEquals("This field can not be blank", login.binding.loginPhoneField.error)
        login.binding.loginPhoneField.type(phone)
        login.binding.loginPasswordField.type("wrong-one")
        login.binding.signinButton.performClick()
        toast(login.getString(R.string.login_error))
        assertEquals("", login.binding.loginPhoneField.text.toString())
        assertEquals("", login.binding.loginPasswordField.text.toString())
        assertNull(cookie())
        assertFalse(login.isFinishing)
    }

    // The sheet lists the sub-profiles, without the Manage and Delete of My Account's sheet; the profile picked is used.
    @Test
    fun chooseSubProfileInSheet() {
        AppHost.server()
        register()
        val avatar = StubServer.user(phone)!!.profiles.first().avatarId
        post("api/user/subprofile/create", """{"subProfileName":"Kiddo","subProfileIcon":"$avatar"}""", loginElsewhere())
        val kids = StubServer.user(phone)!!.profiles.first { it.name == "Kiddo" }
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.binding.loginPhoneField.type(phone)
        login.binding.loginPasswordField.type("secret1")
        login.binding.signinButton.performClick()
        AppHost.profileList(login)
        val sheet = login.supportFragmentManager.fragments.filterIsInstance<SubProfileSelectionBottomSheetDialog>().first()
        // at login the sheet only picks a profile
        assertEquals(View.GONE, sheet.requireView().findViewById<Button>(R.id.manage_sub_profile).visibility)
        assertEquals(View.GONE, sheet.requireView().findViewById<Button>(R.id.delete_sub_profile).visibility)
        AppHost.profileList(login).getChildAt(1)!!.findViewById<View>(R.id.selected_image).performClick()
        AppHost.waitFor { login.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)
        assertEquals(kids.id, Utility().getSubProfileId())
        assertEquals("Kiddo", Utility().getSubProfileName())
    }

    // Sign up from the login screen, then the automatic login returns to sign-up, which closes.
    @Test
    fun signUpThenAutoLogin() {
        AppHost.server()
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.binding.loginSignUpButton.performClick()
        val signUp = AppHost.next(login, SignUpActivity::class.java)
        signUp.binding.emailField.type("asha@example.com")
        signUp.binding.passwordField.type("secret1")
        signUp.binding.rePasswordField.type("secret1")
        signUp.binding.nameField.type("Asha Rao")
        signUp.binding.phoneField.type(phone)
        signUp.findViewById<View>(R.id.signUpButton).performClick()
        val auto = AppHost.next(signUp, LoginActivity::class.java)
        AppHost.profileList(auto).getChildAt(0)!!.findViewById<View>(R.id.selected_image).performClick()
        AppHost.waitFor { auto.isFinishing }
        shadowOf(signUp).receiveResult(auto.intent, shadowOf(auto).resultCode, Intent())
        assertTrue(signUp.isFinishing)
        assertEquals("Asha Rao", StubServer.user(phone)?.name)
        assertEquals(StubServer.user(phone)!!.profiles.first().id, Utility().getSubProfileId())
        assertNotNull(cookie())
    }

    // Checks: every field is checked at once and nothing is sent while one fails.
    @Test
    fun signUpFieldChecks() {
        AppHost.server()
        val signUp = Robolectric.buildActivity(SignUpActivity::class.java).setup().get()
        val b = signUp.binding
        signUp.findViewById<View>(R.id.signUpButton).performClick()
        assertEquals("This field can not be blank", b.emailField.error)
        assertEquals("This field can not be blank and it must be equal", b.passwordField.error)
        assertEquals("This field can not be blank", b.nameField.error)
        assertEquals("This field can not be blank", b.phoneField.error)
        b.emailField.type("asha.example.com"); b.passwordField.type("secret1"); b.rePasswordField.type("secret2")
        b.nameField.type("Asha"); b.phoneField.type("98765")
        signUp.findViewById<View>(R.id.signUpButton).performClick()
        assertEquals("Not a valid Email", b.emailField.error)
        assertEquals("This field can not be blank and it must be equal", b.passwordField.error)
        assertEquals("Not a valid phone number", b.phoneField.error)
        assertNull(StubServer.user("98765"))
        assertNull(shadowOf(signUp).nextStartedActivity)
    }

    // The OTP from the SMS and a new password reset it; the new password then logs in.
    @Test
    fun resetForgottenPassword() {
        AppHost.server()
        register()
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.binding.loginPhoneField.type(phone)
        login.binding.forgetPassword.performClick()
        val reset = AppHost.next(login, ForgotPassword::class.java)
        reset.otpField.type(StubServer.lastOtp(phone)!!)
        reset.pwdField.type("newpass1")
        reset.repwdField.type("newpass1")
        reset.button.performClick()
        ok(reset.getString(R.string.forgot_password_success))
        assertTrue(reset.isFinishing)
        AppHost.signIn(password = "newpass1")
        assertNotNull(cookie())
    }

    // Checks: an unknown account, mismatched passwords, a wrong OTP; the token then works no more.
    @Test
    fun resetRefusesBadInputAndUsedToken() {
        AppHost.server()
        register()
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.binding.loginPhoneField.type("9999999999")
        login.binding.forgetPassword.performClick()
        ok(login.getString(R.string.forgot_password_failure))
        login.binding.loginPhoneField.type(phone)
        login.binding.forgetPassword.performClick()
        val reset = AppHost.next(login, ForgotPassword::class.java)
        val otp = StubServer.lastOtp(phone)!!
        reset.otpField.type(otp)
        reset.pwdField.type("newpass1")
        reset.repwdField.type("newpass2")
        reset.button.performClick()
        assertEquals("Please check the details you entered.", ShadowToast.getTextOfLatestToast())
        reset.otpField.type(if (otp == "111111") "222222" else "111111")
        reset.repwdField.type("newpass1")
        reset.button.performClick()
        ok(reset.getString(R.string.forgot_password_failure))
        reset.otpField.type(otp)
        reset.button.performClick()
        alert(reset.getString(R.string.forgot_password_failure))
        assertEquals("secret1", StubServer.user(phone)!!.password)
    }

    // After a login with an unverified phone the SMS code verifies it and the app goes on to the dashboard;
    // a later login with the e-mail still unconfirmed opens the confirm-e-mail screen, which opens the mail app.
    @Test
    fun verifyPhoneThenConfirmEmail() {
        AppHost.server()
        val (verify, code) = phoneVerification()
        verify.findViewById<EditText>(R.id.editTextNumber).type(code)
        verify.findViewById<Button>(R.id.verify).performClick()
        AppHost.next(verify, MainActivity::class.java)
        assertTrue(StubServer.user(phone)!!.phoneVerified)
        assertTrue(StubServer.sentSms().any { it.templateId == "User_OnBoard" && it.to == phone })

        val confirm = AppHost.next(AppHost.signIn().login, ConfirmEmailActivity::class.java)
        confirm.findViewById<View>(R.id.mailButton).performClick()
        assertTrue(shadowOf(confirm).nextStartedActivity.hasCategory(Intent.CATEGORY_APP_EMAIL))
    }

    // Check: a wrong SMS code clears the field and verifies nothing.
    @Test
    fun wrongSmsCode() {
        AppHost.server()
        val (verify, code) = phoneVerification()
        val field = verify.findViewById<EditText>(R.id.editTextNumber)
        field.type(if (code == "000000") "000001" else "000000")
        verify.findViewById<Button>(R.id.verify).performClick()
        assertEquals("", field.text.toString())
        assertEquals("Verification Code does not match, try again.", ShadowToast.getTextOfLatestToast())
        assertFalse(StubServer.user(phone)!!.phoneVerified)
        assertNull(shadowOf(verify).nextStartedActivity)
    }

    // Failures: verify with the session gone shows the error alert and leaves no spinner; with no mail app the
    // confirm-e-mail screen says so instead of crashing.
    @Test
    fun verifyWithoutSessionAndNoMailApp() {
        AppHost.server()
        val (verify, code) = phoneVerification()
        AppHost.waitFor { verify.progressCount == 0 } // the code's SMS has answered
        Utility().deleteProperty("Session_Cookie")
        verify.findViewById<EditText>(R.id.editTextNumber).type(code)
        verify.findViewById<Button>(R.id.verify).performClick()
        alert(verify.getString(R.string.app_generic_error))
        assertEquals(0, verify.progressCount)
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true) // nothing answers an intent no app declares
        val confirm = Robolectric.buildActivity(ConfirmEmailActivity::class.java).setup().get()
        confirm.findViewById<View>(R.id.mailButton).performClick()
        toast("No email app found on this device.")
    }

    // Log out from Settings (home menu): local data is wiped and the list offers Login.
    @Test
    fun logOutFromSettings() {
        AppHost.server()
        AppHost.signIn()
        val (_, main) = startApp()
        main.findViewById<View>(R.id.menu).performClick()
        val settings = AppHost.next(main, SettingsActivity::class.java)
        val list = settings.findViewById<ListView>(R.id.settings_list)
        fun row(title: String) = (0 until list.adapter.count).firstOrNull { (list.adapter.getItem(it) as SettingsModel).rowTitle == title }
        assertTrue(listOf("Activate TV", "Logout", "Delete Account").all { row(it) != null })
        list.performItemClick(null, row("Logout")!!, 0)
        ok("Are you sure, you want to log out")
        assertNull(cookie())
        assertNull(UserAuthInfo().getUserInfo())
        val relisted = settings.findViewById<ListView>(R.id.settings_list)
        assertNotNull((0 until relisted.adapter.count).firstOrNull { (relisted.adapter.getItem(it) as SettingsModel).rowTitle == "Login" })
    }

    // Code 210: a newer login elsewhere revokes this session; the next request shows the toast and wipes local data.
    @Test
    fun sessionEndedElsewhere() {
        AppHost.server()
        AppHost.signIn()
        val (_, main) = startApp()
        AppHost.waitFor { main.findViewById<ListView>(R.id.category_list).adapter != null } // the VOD tab has loaded
        loginElsewhere()
        main.findViewById<View>(R.id.TV).performClick()
        toast(revoked)
        assertNull(cookie())
        assertNull(UserAuthInfo().getUserInfo())
        assertEquals(0, main.progressCount)
    }

    // A rooted device (a root manager installed) gets the device_not_complaint alert and is logged out.
    @Test
    fun rootedDeviceIsLoggedOut() {
        AppHost.server()
        AppHost.signIn()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "eu.chainfire.supersu" })
        Robolectric.buildActivity(ActivitySplash::class.java).setup()
        ok(app.getString(R.string.device_not_complaint))
        assertNull(cookie())
        assertNull(UserAuthInfo().getUserInfo())
    }
}
