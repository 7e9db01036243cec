/*
 * Holds one app-wide numeric constant, the banner aspect ratio 0.45.
 */
package lorririo.com.lpsplay.util

object Constant {
    const val BANNER_ASPECT_RATIO = 0.45
}
