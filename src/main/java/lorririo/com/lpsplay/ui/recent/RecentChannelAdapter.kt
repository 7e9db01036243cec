/*
 * Adapts a Realm query of recently viewed channels to a list view, showing each channel's name,
 * category and logo. Count and items come straight from the results, and item ids are simply the
 * positions.
 */
package lorririo.com.lpsplay.ui.recent

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import io.realm.RealmResults
import lorririo.com.lpsplay.R
import lorririo.com.lpsplay.dataengine.realmModel.RecentlyViewed

class RecentChannelAdapter (
    private val context: Context,
    private val channels : RealmResults<RecentlyViewed>
) : BaseAdapter() {
    private val inflater: LayoutInflater =
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    override fun getCount(): Int {
        return channels.size
    }

    override fun getItem(position: Int): Any? {
        return channels[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Each call inflates a fresh row and hides its favourite star. Name and category become null
     * text, and no logo is loaded, when the item at that position is not a RecentlyViewed;
     * otherwise Glide loads the logo URL into the row.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val channelView: View = inflater.inflate(R.layout.item_channel_history, parent, false)
        val channel = getItem(position) as? RecentlyViewed
        val name = channelView.findViewById<TextView>(R.id.textView23)
        name.text = channel?.name
        channelView.findViewById<TextView>(R.id.textView25).text = channel?.category
        val logo = channelView.findViewById<ImageView>(R.id.imageView7)
        val starImage = channelView.findViewById<ImageView>(R.id.fav_icon2)
        starImage.visibility = ImageView.INVISIBLE
        if (channel != null) {
            Glide.with(context).load(channel.logoUrl).into((logo))
        }
        return channelView
    }
}
