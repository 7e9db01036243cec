package lorririo.com.lpsplay.dataengine.datamodel

import java.time.LocalDateTime

/**
 * A single programme entry in a channel's schedule
 */
data class ChannelScheduleModel (
	val startTime:LocalDateTime?,
	val endTime:LocalDateTime?,
	val programmeTitle:String?
		)
