package lorririo.com.lpsplay.ui.PPVPlayerModule

import android.view.View
import android.view.ViewTreeObserver
import java.time.LocalDateTime
import java.time.ZoneId

fun LocalDateTime.toMillis(zone: ZoneId = ZoneId.systemDefault()): Long? = atZone(zone)?.toInstant()?.toEpochMilli()

fun View.getDimensions(onDimensionsReady: (width: Int, height: Int) -> Unit) {
    val layoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Removed before the callback because global layout fires on every layout pass; this
            // makes onDimensionsReady run only once.
            viewTreeObserver.removeOnGlobalLayoutListener(this)
            onDimensionsReady(width, height)
        }
    }
    viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
}
