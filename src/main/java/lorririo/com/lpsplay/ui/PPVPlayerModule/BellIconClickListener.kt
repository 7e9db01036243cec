/*
 * Callback contract that hands a tapped bell icon's optional date-time to the listener.
 */
package lorririo.com.lpsplay.ui.PPVPlayerModule

import java.time.LocalDateTime

interface BellIconClickListener {
    fun onBellIconClickListener(time: LocalDateTime?)
}
