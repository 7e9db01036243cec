package lorririo.com.lpsplay

import android.app.Activity
import android.content.Context
import org.robolectric.RuntimeEnvironment
import com.google.firebase.FirebaseApp
import android.os.Looper
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowApplication
import stubs.server.StubServer

/** Test helpers: the stand-in server, and the main looper driven until the app's async work lands. */
object AppHost {
    /** The stand-in server, fresh, and FirebaseApp as FirebaseInitProvider makes it on a device. */
    fun server(): StubServer {
        val context: Context = RuntimeEnvironment.getApplication()
        if (FirebaseApp.getApps(context).isEmpty()) FirebaseApp.initializeApp(context)
        return StubServer.start().also { it.reset() }
    }

    /** Runs the main looper (and so LiveData, Timer hops to Main, OkHttp callbacks) until [done] holds. */
    fun waitFor(timeoutMs: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    /** Waits until the app starts an activity of [type] and builds it from that intent. */
    fun <T : Activity> next(from: Activity, type: Class<T>): T {
        var intent: android.content.Intent? = null
        waitFor { intent = shadowOf(from).nextStartedActivity?.takeIf { it.component?.className == type.name }; intent != null }
        return Robolectric.buildActivity(type, intent).setup().get()
    }
}
