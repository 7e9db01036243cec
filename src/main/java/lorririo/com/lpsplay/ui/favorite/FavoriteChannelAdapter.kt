/*
 * Binds a nullable list of favorite channels to ListView rows, using the row position as both the
 * item id and the list index. Each row shows the channel name and a logo loaded by Glide. It also
 * clears the second text field and shows a filled heart in place of the other favorite icon.
 */
package lorririo.com.lpsplay.ui.favorite

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import lorririo.com.lpsplay.R
import lorririo.com.lpsplay.dataengine.datamodel.FavoriteChannelModel

class FavoriteChannelAdapter(
    private val context: Context,
    private val channels: List<FavoriteChannelModel>?
) : BaseAdapter() {

    private val inflater: LayoutInflater =
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getCount(): Int {
        // A null list yields zero rows, so getView is never called in that case.
        return channels?.size ?: 0
    }

    override fun getItem(position: Int): Any? {
        return channels?.get(position)
    }

    /**
     * Ids are plain positions and do not follow a channel when the list changes.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, viewGroup: ViewGroup): View {
        // convertView is never reused, so every row is inflated fresh and keeps no state from a
        // previous row.
        val view = inflater.inflate(R.layout.item_channel_history, viewGroup, false)

        // The nullable cast lets the name and logo steps below tolerate a missing item.
        val channel = getItem(position) as FavoriteChannelModel?

        view.findViewById<TextView>(R.id.textView23).let {
            it.text = channel?.name
        }
        view.findViewById<TextView>(R.id.textView25).let {
            it.text = ""
        }
        view.findViewById<ImageView>(R.id.fav_icon).let {
            // INVISIBLE rather than GONE keeps the icon's space in the row layout.
            it.visibility = View.INVISIBLE
        }
        view.findViewById<ImageView>(R.id.fav_icon2).let {
            it.setImageResource(R.drawable.heartfilled)
        }
        view.findViewById<ImageView>(R.id.imageView7).let { imgView ->
            channel?.let {
                // With no channel, no load is started and the image view keeps whatever the layout
                // gives it.
                Glide.with(context).load(it.logoUrl).into(imgView)
            }
        }
        return view
    }
}
