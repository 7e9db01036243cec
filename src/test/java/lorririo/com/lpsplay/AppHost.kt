package lorririo.com.lpsplay

import android.app.Activity
import android.content.Context
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import com.google.firebase.FirebaseApp
import android.os.Looper
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowApplication
import stubs.server.StubServer
import stubs.server.User
import androidx.recyclerview.widget.RecyclerView
import lorririo.com.lpsplay.ui.auth.login.LoginActivity
import lorririo.com.lpsplay.ui.myAccount.SubProfileSelectionBottomSheetDialog
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/** Test helpers: the stand-in server, and the main looper driven until the app's async work lands. */
object AppHost {
    /** The stand-in server, fresh, and FirebaseApp as FirebaseInitProvider makes it on a device. */
    fun server(): StubServer {
        val context: Context = RuntimeEnvironment.getApplication()
        if (FirebaseApp.getApps(context).isEmpty()) FirebaseApp.initializeApp(context)
        // Retrofit picks its callback thread by java.vm.name: on a device ("Dalvik") it answers on the main thread,
        // as the app's callbacks (LiveData.setValue) need. Here its platform is made the device's one before first use.
        val vm = System.getProperty("java.vm.name")
        System.setProperty("java.vm.name", "Dalvik")
        try { Class.forName("retrofit2.Platform", true, AppHost::class.java.classLoader) } finally { System.setProperty("java.vm.name", vm) }
        return StubServer.start().also { it.reset() }
    }

    /** Runs the main looper (and so LiveData, Timer hops to Main, OkHttp callbacks) until [done] holds. */
    fun waitFor(timeoutMs: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            // Bounded, so that an endless animation (a spinner left turning) can't keep the looper from returning
            val looper = shadowOf(Looper.getMainLooper())
            repeat(500) { if (!looper.isIdle) looper.runOneTask() }
            Thread.sleep(20)
        }
    }

    /**
     * After each test, runs the app's late work (answers, Timer hops to Main) for [ms] more: Robolectric's next setUp
     * idles the main looper before it has an ActivityThread, and work posted by then fails there (seen once in CI as an
     * NPE on the next test).
     */
    class Settled(private val ms: Long = 300) : ExternalResource() {
        override fun after() {
            val end = System.currentTimeMillis() + ms
            waitFor { System.currentTimeMillis() >= end }
        }
    }

    /** Waits until the app starts an activity of [type] and builds it from that intent. */
    fun <T : Activity> next(from: Activity, type: Class<T>): T {
        var intent: android.content.Intent? = null
        waitFor { intent = shadowOf(from).nextStartedActivity?.takeIf { it.component?.className == type.name }; intent != null }
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** The account signed in by [signIn]: the server's user, the sub-profile chosen in the sheet, the finished login screen. */
    class SignedIn(val user: User, val subProfileId: String, val login: LoginActivity)

    /**
     * Registers the user at the stand-in server (POST api/registration), then signs in through LoginActivity as a user
     * does (types phone and password, taps sign-in, picks the first profile in the sheet) until it returns RESULT_OK:
     * the app then holds the session cookie, the user and sub-profile rows and SharedData as after a real login.
     * Call [server] first (it resets the server). An already registered phone keeps its account; [intent] is the one a
     * login gate sent, when the test follows one.
     */
    fun signIn(phone: String = "9876543210", password: String = "secret1", name: String = "Test User", intent: android.content.Intent? = null): SignedIn {
        val server = StubServer.start()
        val json = """{"email":"$phone@example.com","credential":"$password","phoneNo":"$phone","customerName":"$name"}"""
        OkHttpClient().newCall(Request.Builder().url(server.baseUrl + "api/registration")
            .post(json.toRequestBody("application/json".toMediaType())).build()).execute().close()
        val login = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
        login.binding.loginPhoneField.setText(phone)
        login.binding.loginPasswordField.setText(password)
        login.binding.signinButton.performClick()
        profileList(login).getChildAt(0)!!.findViewById<android.view.View>(R.id.selected_image).performClick()
        waitFor { login.isFinishing }
        check(shadowOf(login).resultCode == Activity.RESULT_OK) { "login did not return RESULT_OK" }
        val user = server.user(phone)!!
        return SignedIn(user, user.profiles.first().id, login)
    }

    /** Waits until LoginActivity's profile sheet lists at least one profile and returns its list, laid out. */
    fun profileList(login: LoginActivity): RecyclerView {
        var list: RecyclerView? = null
        waitFor {
            val sheet = login.supportFragmentManager.fragments.filterIsInstance<SubProfileSelectionBottomSheetDialog>().firstOrNull()
            list = sheet?.view?.findViewById<RecyclerView>(R.id.ll_sub_profiles)?.takeIf { (it.adapter?.itemCount ?: 0) > 1 }
            list != null
        }
        list!!.measure(0, 0); list!!.layout(0, 0, 1000, 300)
        return list!!
    }
}
