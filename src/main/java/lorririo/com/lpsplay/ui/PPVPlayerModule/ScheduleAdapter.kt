/*
 * Backs a list of channel programmes, turning each ChannelScheduleModel into a row whose look
 * depends on where the current clock time falls against the programme's start and end. getView
 * sorts each row into over, airing or upcoming on every call, and only upcoming rows wire the bell
 * icon to the injected listener with the programme's start time. getCurrentTimeWindowIndex scans
 * the same list with the same strict airing test to find a row to focus on.
 */
package lorririo.com.lpsplay.ui.PPVPlayerModule

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

import lorririo.com.lpsplay.R
import lorririo.com.lpsplay.dataengine.datamodel.ChannelScheduleModel

class ScheduleAdapter(
    private val context: Context,
    private val data: List<ChannelScheduleModel>,
    private val bellIconClickListener: BellIconClickListener
) : BaseAdapter() {
    /**
     * Obtained once from the context and reused for every row.
     */
    private val inflater: LayoutInflater =
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getCount(): Int {
        return data.size
    }

    /**
     * Positions at or past the end give null instead of throwing, which getView relies on to
     * return no row.
     */
    override fun getItem(position: Int): Any? {
        return if (position < data.size)
            data[position]
        else null
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
        // A new row is inflated on every call and convertView is not used, so no colours or
        // listeners from an earlier programme carry over into this row.
        val view = inflater.inflate(R.layout.row_item_schedule, parent, false)
        // An out-of-range position returns null here, and the row just inflated is dropped.
        val item = getItem(position) ?: return null
        val model = getItem(position) as? ChannelScheduleModel

        val programmeTitle = view.findViewById<TextView>(R.id.programme_title)
        val timeWindow = view.findViewById<TextView>(R.id.time_window)


        programmeTitle.text = model?.programmeTitle
        // If either time is missing, the row keeps its default look and no bell listener is
        // attached.
        if (model?.startTime == null || model?.endTime == null) {
            timeWindow.text = "Undefined - Undefined"
        } else {
            // Twelve-hour clock with a day-period marker, so a start at 14:05 shows as 02:05
            // followed by PM.
            val formatter = DateTimeFormatter.ofPattern("hh:mm a")
            timeWindow.text = "${model?.startTime!!.toLocalTime()?.format(formatter)} - ${model.endTime?.toLocalTime()?.format(formatter)}"
            val now = LocalDateTime.now()

            // Date and time are compared, so a programme on a later day or across midnight is not
            // taken as over.
            if(now.isAfter(model.startTime!!) && now.isAfter(model.endTime!!)){
                // Programme already over: greyed out, no reminder
                view.findViewById<ImageView>(R.id.notification_icon).visibility = View.INVISIBLE
                view.setBackgroundResource(R.drawable.disable_color)

                timeWindow.setTextColor(context.getColor(R.color.TextColor))
                programmeTitle.setTextColor(context.getColor(R.color.TextColor))


            } else if (now.isAfter(model.startTime!!) && now.isBefore(model.endTime!!)) {
                // Programme currently airing: highlighted, no reminder
                view.findViewById<ImageView>(R.id.notification_icon).visibility = View.INVISIBLE
                view.setBackgroundResource(R.drawable.side_nav_bar)

            } else {
                // Both tests above are strict, so this branch covers upcoming programmes and also
                // the exact instants when now equals the start or end time.
                view.findViewById<ImageView>(R.id.notification_icon).setOnClickListener {
                    bellIconClickListener.onBellIconClickListener(model!!.startTime)
                }
            }
        }

        return view
    }

    /**
     * Returns the first index whose window strictly contains now. For windows 10:00–11:00 and
     * 11:00–12:00, 10:30 gives 0 and 11:30 gives 1. An empty list, or no match, also gives 0.
     */
    fun getCurrentTimeWindowIndex(): Int {
        val now = LocalDateTime.now()

        for (index in data.indices) {
            val model = getItem(index) as? ChannelScheduleModel

            model?.startTime?.let { start ->
                model?.endTime?.let { end ->
                    if (now.isAfter(start) && now.isBefore(end)){
                        return index
                    }
                }
            }
        }

        return 0 // Default to the first item if no matching time window is found
    }

}
