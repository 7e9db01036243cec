/*
 * Starts the app as a first-time guest, from ActivitySplash through to MainActivity with
 * HomeFragment visible. Then it waits two seconds and checks that no later start of MainActivity
 * was queued. AppHost.server() is called before the application's onCreate runs again.
 */
package lorririo.com.lpsplay

import android.os.Looper
import androidx.appcompat.app.AppCompatDelegate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import lorririo.com.lpsplay.ui.MainActivity
import lorririo.com.lpsplay.ui.home.HomeFragment
import lorririo.com.lpsplay.ui.splash.ActivitySplash

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @get:Rule val settled = AppHost.Settled()
    @Test
    fun guestStartsFromSplashToHome() {
        AppHost.server()
        // The app's first start on a phone in light mode: no night mode chosen yet when the application starts
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
        // Runs the application's onCreate again, so it starts with the night mode set above.
        RuntimeEnvironment.getApplication().onCreate()
        val splash = Robolectric.buildActivity(ActivitySplash::class.java).setup().get()
        val main = AppHost.next(splash, MainActivity::class.java)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(main.supportFragmentManager.fragments.any { it is HomeFragment && it.isVisible })
        val end = System.currentTimeMillis() + 2000
        // The condition turns true only once the two-second deadline above has passed.
        AppHost.waitFor { System.currentTimeMillis() > end } // any other splash would route by now
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // generateSequence stops at the first null, so this drains every queued started-activity
        // intent and counts those naming MainActivity.
        assertEquals(0, generateSequence { app.nextStartedActivity }.count { it.component?.className == MainActivity::class.java.name })
    }
}
