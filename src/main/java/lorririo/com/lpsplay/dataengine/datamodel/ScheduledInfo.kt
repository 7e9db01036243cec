/*
 * Holds a titled time slot whose start and end are timestamp strings, and turns them into a
 * running check, 12-hour times and a day-month-year label. Each of these calls reparses the
 * strings through getTime, so malformed text throws ParseException at that call. Parceling sends
 * the three strings in a fixed order.
 */
package lorririo.com.lpsplay.dataengine.datamodel

import android.os.Parcel
import android.os.Parcelable
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

data class ScheduledInfo(
    val title: String?,
    val startTime: String?,
    val endTime: String?
) :
    Parcelable {

    fun isCurrentlyRunning(): Boolean {
        val start = getTime(startTime)
        val end = getTime(endTime)
        val now = Date()

        // Both ends are inclusive, so a slot from 10:00:00 to 11:00:00 still counts as running at
        // exactly 11:00:00.
        return (now.compareTo(start) >= 0) && (end.compareTo(now) >= 0)
    }

    fun formattedStart(): String {
        return format(startTime)
    }

    fun formattedEnd(): String {
        return format(endTime)
    }

    fun date(): String {
        val c = Calendar.getInstance()
        c.time = getTime(startTime)
        // Calendar.MONTH is zero-based, so March arrives as 2 and prints MAR; the day and year are
        // not padded.
        return "${c.get(Calendar.DATE)}-${getMonthName(c.get(Calendar.MONTH))}-${c.get(
                Calendar.YEAR
            )}"
    }

    fun getTime(input: String?): Date {
        // The pattern has no zone, so the text is read in the device's default time zone.
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
        return simpleDateFormat.parse(input)
    }

    private fun getMonthName(month: Int): String {
        when (month) {
            0 -> return "JAN"
            1 -> return "FEB"
            2 -> return "MAR"
            3 -> return "APR"
            4 -> return "MAY"
            5 -> return "JUN"
            6 -> return "JUL"
            7 -> return "AUG"
            8 -> return "SEP"
            9 -> return "OCT"
            10 -> return "NOV"
            11 -> return "DEC"
        }
        return "-"
    }

    private fun format(input: String?): String {
        val c = Calendar.getInstance()
        c.time = getTime(input)
        val hh = c.get(Calendar.HOUR_OF_DAY)
        val mm = String.format("%02d", c.get(Calendar.MINUTE))

        // Gives the 12-hour form with an unpadded hour: 00:05 becomes 12:05 AM, 12:30 becomes
        // 12:30 PM, and 15:07 becomes 3:07 PM.
        return if (hh >= 12) {
            (if (hh > 12) hh - 12 else hh).toString() + ":" + mm + " PM"
        } else {
            (if (hh == 0) 12 else hh).toString() + ":" + mm + " AM"
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order written here must match the read order in createFromParcel, which is title, start,
     * then end.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(startTime)
        parcel.writeString(endTime)
    }

    companion object CREATOR : Parcelable.Creator<ScheduledInfo> {
        override fun createFromParcel(parcel: Parcel): ScheduledInfo {
            return ScheduledInfo(parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<ScheduledInfo?> {
            return arrayOfNulls(size)
        }
    }
}
