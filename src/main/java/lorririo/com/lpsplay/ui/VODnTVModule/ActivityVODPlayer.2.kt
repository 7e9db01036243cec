package lorririo.com.lpsplay.ui.VODnTVModule

import java.time.LocalDateTime
import java.time.ZoneId

/**
 * Reads this wall-clock time in zone and returns epoch milliseconds.
 */
fun LocalDateTime.toMillis(zone: ZoneId = ZoneId.systemDefault()): Long? {
    return atZone(zone)?.toInstant()?.toEpochMilli()
}
