package lorririo.com.lpsplay

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import java.io.File
import lorririo.com.lpsplay.ui.MainActivity
import lorririo.com.lpsplay.ui.home.HomeFragment
import lorririo.com.lpsplay.ui.splash.ActivitySplash
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The program's start in its host, Robolectric (`mvn -B test -Dtest=StartApp`; surefire's default run skips it):
 * the stand-in server, IPTVApplication, the launcher ActivitySplash, followed until MainActivity shows HomeFragment.
 * Prints the texts on screen and saves a screenshot to target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        println("stand-in server: " + AppHost.server().baseUrl)
        val splash = Robolectric.buildActivity(ActivitySplash::class.java).setup().get()
        val main = AppHost.next(splash, MainActivity::class.java)
        AppHost.waitFor { main.supportFragmentManager.fragments.any { it is HomeFragment && it.isVisible } }
        repeat(30) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(100) } // the home rows load
        val root = main.window.decorView
        println("On screen:")
        texts(root).forEach { println("  $it") }
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: target/start.png")
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
