@file:JvmName("LiveEventAdapterKt")

package lorririo.com.lpsplay.ui.home.dataAdapters

import android.app.Activity
import android.graphics.Point
import android.os.Build

/**
 * Returns the full display size in pixels; before API R only the deprecated defaultDisplay offers
 * it.
 */
fun Activity.getRealScreenSize(): Pair<Int, Int> {
    return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
        val size = Point()
        @Suppress("DEPRECATION")
        this.windowManager.defaultDisplay.getRealSize(size)
        Pair(size.x, size.y)
    } else {
        val size = Point()
        // A null display leaves the point at (0, 0).
        this.display?.getRealSize(size)
        Pair(size.x, size.y)
    }
}
