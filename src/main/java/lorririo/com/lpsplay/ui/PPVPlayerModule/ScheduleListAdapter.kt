/*
 * Binds ScheduledInfo entries into schedule cards for a RecyclerView, showing the title and a
 * formatted time span and highlighting the card at selecetedIndex. Each bind also reports the
 * entry's date through didChangeDate. The card's button forwards the parsed start time to the
 * hosting context when that context implements BellIconClickListener.
 */
package lorririo.com.lpsplay.ui.PPVPlayerModule

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import java.time.LocalDateTime

import lorririo.com.lpsplay.R
import lorririo.com.lpsplay.dataengine.datamodel.ScheduledInfo
import lorririo.com.lpsplay.ui.home.dataAdapters.CellClickListener

class ScheduleListAdapter(private val context : Context, private var scheduleList : List<ScheduledInfo>, private var selecetedIndex : Int, private val cellClickListener: CellClickListener) : RecyclerView.Adapter<ScheduleListAdapter.MyViewHolder>()
{
    /**
     * Must be assigned before the first bind, because onBindViewHolder calls it every time and an
     * unset lateinit property throws.
     */
    lateinit var didChangeDate : (String) -> Unit
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_schedule_card, parent, false)
        return MyViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val scheduledInfo = scheduleList[position]
        holder.title.text = scheduledInfo.title
        holder.time.text = "${scheduledInfo.formattedStart()} - ${scheduledInfo.formattedEnd()}"
        // startTime goes through LocalDateTime.parse, so it must be ISO-8601 local date-time text
        // or the click throws. A null startTime passes null, and the click does nothing if the
        // context is not a BellIconClickListener.
        holder.click.setOnClickListener {
            (context as? BellIconClickListener)?.onBellIconClickListener(scheduledInfo.startTime?.let { LocalDateTime.parse(it) })
        }
        // Runs for every bound card, including ones rebound while scrolling, so the callback gets
        // the date of the card bound most recently.
        didChangeDate(scheduledInfo.date())
        // Both branches set the colour because holders are recycled. Without the else, a reused
        // holder that was red would stay red.
        if (position == selecetedIndex){
            holder.title.setTextColor(context.getColor(R.color.live_red))
            holder.time.setTextColor(context.getColor(R.color.live_red))
        }
       else{
            holder.title.setTextColor(context.getColor(R.color.colorWhite))
            holder.time.setTextColor(context.getColor(R.color.colorWhite))
        }
    }

    override fun getItemCount(): Int {
        return scheduleList.size
    }

    inner class MyViewHolder(view : View) : RecyclerView.ViewHolder(view)
    {
        var title : TextView = view.findViewById(R.id.schedule_info_title)
        var time : TextView = view.findViewById(R.id.schedule_info_time)
        var click : Button = view.findViewById(R.id.schedule_info_click)
    }
}
