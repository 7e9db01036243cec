/*
 * Binds a list of ChannelMinModel items to fixed-size cells, each showing a name, a rounded logo,
 * a price label and a lock icon. Cell size is set once when a cell is created, while its content
 * is rebound on every onBindViewHolder call as RecyclerView recycles cells. A tap on a cell's
 * button hands the item's id and isVOD flag to the CellClickListener.
 */
package lorririo.com.lpsplay.ui.VODnTVModule

import android.content.Context
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

import lorririo.com.lpsplay.R
import lorririo.com.lpsplay.dataengine.datamodel.ChannelMinModel
import lorririo.com.lpsplay.ui.home.dataAdapters.CellClickListener
import lorririo.com.lpsplay.util.getPx

/**
 * itemSize holds width then height, so the default makes cells 120 wide and 195 tall before getPx
 * is applied. moviesList is read by position on bind, so its order is the display order.
 */
class VODCategoryAdapter(
    private val context: Context,
    private var moviesList: List<ChannelMinModel>,
    private val cellClickListener: CellClickListener,
    private val itemSize: Size = Size(120,195)
) :
    RecyclerView.Adapter<VODCategoryAdapter.MyViewHolder>() {

    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var title: TextView = view.findViewById(R.id.textView23)
        var channelImage: ImageView = view.findViewById(R.id.imageView7)
        var gradient: ImageView = view.findViewById(R.id.gradient)
        var click: Button = view.findViewById(R.id.click)
        var amountLabel = view.findViewById<TextView>(R.id.amount_label)
        var favButton = view.findViewById<ImageView>(R.id.fav_icon)
    }


    /**
     * Size is forced here rather than on bind, so every cell gets the same width and height
     * whatever the layout file says. Inflating with the parent but attachToRoot false is what
     * gives itemView the non-null layoutParams changed below.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val layoutParams: ViewGroup.LayoutParams
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_vod, parent, false)
        layoutParams = itemView.layoutParams
        layoutParams.height = getPx(itemSize.height)
        layoutParams.width = getPx(itemSize.width)
        itemView.layoutParams = layoutParams
        return MyViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val movie = moviesList[position]

        holder.title.text = movie.name


        // The logo is loaded through the adapter's context with corners rounded by 16 pixels.
        // Loading into the recycled ImageView replaces the previous item's image.
        Glide.with(context)
            .load(movie.logoOriginal)
            .apply(RequestOptions.bitmapTransform(RoundedCorners(16)))
            .into(holder.channelImage)

        // An item with a null id makes the tap do nothing; otherwise the listener gets the id and
        // whether the item is VOD.
        holder.click.setOnClickListener {
            cellClickListener.onCellClickListener(movie.id ?: return@setOnClickListener, movie.isVOD)
        }


        // A subscribed item shows its price and the open lock only when its price is above zero;
        // a free one clears both, as a recycled cell may hold another item's. An unsubscribed item
        // always shows its price and the padlock.
        movie.isSubscribed {
            if (it) {
                if (movie.price>0){
                    holder.amountLabel.text = "₹${movie.price}"
                    holder.favButton.setImageResource(R.drawable.unlock)
                } else {
                    holder.amountLabel.text = ""
                    holder.favButton.setImageDrawable(null)
                }


            }else {
                holder.amountLabel.text ="₹${movie.price}"
                holder.favButton.setImageResource(R.drawable.padlock)
            }

        }

    }

    override fun getItemCount(): Int {
        return moviesList.size
    }


}
