package lorririo.com.lpsplay

import android.os.Looper
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import lorririo.com.lpsplay.ui.MainActivity
import lorririo.com.lpsplay.ui.home.HomeFragment
import lorririo.com.lpsplay.ui.splash.ActivitySplash

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun guestStartsFromSplashToHome() {
        AppHost.server()
        val splash = Robolectric.buildActivity(ActivitySplash::class.java).setup().get()
        val main = AppHost.next(splash, MainActivity::class.java)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(main.supportFragmentManager.fragments.any { it is HomeFragment && it.isVisible })
    }
}
