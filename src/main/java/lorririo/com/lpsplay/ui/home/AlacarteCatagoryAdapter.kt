/*
 * A RecyclerView adapter that shows à-la-carte channel groups as tiles, using the shared
 * item_channel layout. onCreateViewHolder inflates a tile and caches its views in MViewHolder.
 * onBindViewHolder reads the group at the bound position from moviesList and sets its name, its
 * logo (loaded with Glide), its price and its lock icon. The lock state comes from two SharedData
 * subscription checks. A tap reports the group's ID to the optional click listener.
 */
package lorririo.com.lpsplay.ui.home

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide

import lorririo.com.lpsplay.R
import lorririo.com.lpsplay.dataengine.datamodel.SharedData
import lorririo.com.lpsplay.dataengine.datamodel.alacarte.AlacarteGroup
import lorririo.com.lpsplay.ui.home.dataAdapters.CellClickListener

/**
 * Only reads from moviesList, so the list passed in must already hold the groups to show. With a
 * null cellClickListener, tile taps do nothing.
 */
class AlacarteCatagoryAdapter(
    private val context: Context,
    private var moviesList: List<AlacarteGroup>,
    private val cellClickListener: CellClickListener?,

    ) :
    RecyclerView.Adapter<AlacarteCatagoryAdapter.MViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_channel, parent, false)
        return MViewHolder(view)
    }


   /**
    * Looks up the tile's views once per inflated view, so rebinding a recycled tile needs no
    * further findViewById calls.
    */
   inner class MViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {

            var title: TextView = view.findViewById(R.id.textView23)
            var channelImage: ImageView = view.findViewById(R.id.imageView7)
            var amountLabel = view.findViewById<TextView>(R.id.amount_label)
            var favButton = view.findViewById<ImageView>(R.id.fav_icon)
    }

    override fun onBindViewHolder(holder: MViewHolder, position: Int) {
        val bundle = moviesList[position]
        holder.title.text = bundle.groupName
        Glide.with(context).load(bundle.groupLogo).into(holder.channelImage)
        // Price label and lock icon are set only for groups with a positive amount; otherwise both
        // are cleared, since the holder may still show another group's.
        if(bundle.groupAmount>0){
            // A group counts as unlocked when either SharedData check passes: one by group name (a
            // null name is checked as an empty string), one on the whole group object.
            if(SharedData.isAlacarteGroupSubscribed(bundle.groupName?:"") || SharedData.isAlacarteGroupAllChannelSubscribed(bundle)){
                // The amount is appended in its string form after the rupee sign, and that happens
                // in both branches; only the icon differs between unlocked and padlock.
                holder.amountLabel.text = "₹"+bundle.groupAmount
                holder.favButton.setImageResource(R.drawable.unlock)
            }else{
                holder.amountLabel.text = "₹"+bundle.groupAmount
                holder.favButton.setImageResource(R.drawable.padlock)
            }

        }else{
            holder.amountLabel.text = ""
            holder.favButton.setImageDrawable(null)
        }

        holder.itemView.setOnClickListener {
            // A null groupID makes the tap a no-op. isVOD is always false for group tiles.
            cellClickListener?.onCellClickListener(bundle.groupID ?: return@setOnClickListener, false)

        }
    }

    override fun getItemCount(): Int {
        return moviesList.size
    }
}
