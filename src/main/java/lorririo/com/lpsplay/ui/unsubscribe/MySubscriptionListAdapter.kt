/*
 * Turns SharedData.activeSubscriptions into grid cells. Every call reads the shared list afresh,
 * so notifyDataSetChanged after the list is replaced shows the new contents. Each cell shows a
 * name, a price and a logo loaded with Glide. Its unsubscribe button passes the subscription id to
 * the CellClickListener.
 */
package lorririo.com.lpsplay.ui.unsubscribe

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide

import io.realm.Realm

import lorririo.com.lpsplay.R
import lorririo.com.lpsplay.dataengine.datamodel.SharedData
import lorririo.com.lpsplay.dataengine.datamodel.alacarte.ActiveSubscriptions
import lorririo.com.lpsplay.ui.home.dataAdapters.CellClickListener

class MySubscriptionListAdapter(
        private val context: Context,
        private val cellClickListener: CellClickListener
): BaseAdapter() {
    private val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    private var realm = Realm.getDefaultInstance()

    override fun getCount(): Int {
        // A null list gives a count of 0, so the grid shows no cells.
        return SharedData.activeSubscriptions?.size ?: 0
    }

    override fun getItem(position: Int): Any? {
        return SharedData.activeSubscriptions?.get(position)
    }

    override fun getItemId(position: Int): Long {
        // The position doubles as the id, so ids shift whenever the list changes.
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A new row is inflated on every call; convertView is not used.
        val rowView = inflater.inflate(R.layout.item_subscription, parent, false)
        // The as? cast yields null for any item that is not ActiveSubscriptions, and such a row is
        // returned with no data filled in.
        val actSubs = getItem(position) as? ActiveSubscriptions
        actSubs?.let {
            rowView.findViewById<TextView>(R.id.channelName).text = it.name
            rowView.findViewById<TextView>(R.id.amount_label).text = "₹ ${it.price}"
            val imgBanner: ImageView = rowView.findViewById(R.id.channel_logo)
            Glide
                .with(context)
                .load(it.logo)
                .into(imgBanner)
            rowView.findViewById<Button>(R.id.unsubscribe).setOnClickListener {
                // A null subsId returns from the click handler without calling the listener; this
                // adapter always passes false for isVOD.
                cellClickListener.onCellClickListener(actSubs.subsId ?: return@setOnClickListener, false)
            }
        }
        return rowView
    }
}
