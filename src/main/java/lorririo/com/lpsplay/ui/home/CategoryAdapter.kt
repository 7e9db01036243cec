/*
 * A RecyclerView adapter that shows channels (ChannelMinModel) as focusable tiles, using the
 * item_channel layout. onBindViewHolder sets the name and a rounded logo, then asks the channel
 * for its subscription state through a callback. The price label and the lock icon are set inside
 * that callback. Only the tile's click view reports the channel ID and its VOD flag to the
 * optional listener.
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
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

import lorririo.com.lpsplay.R
import lorririo.com.lpsplay.dataengine.datamodel.ChannelMinModel
import lorririo.com.lpsplay.ui.home.dataAdapters.CellClickListener

class CategoryAdapter(
    private val context: Context,
    private var moviesList: List<ChannelMinModel>,
    private val cellClickListener: CellClickListener?,

    ) :
    RecyclerView.Adapter<CategoryAdapter.MyViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_channel, parent, false)
        // Both flags are set so the tile can take focus in touch mode as well as under key
        // navigation.
        view.isFocusable = true
        view.isFocusableInTouchMode=true
        return MyViewHolder(view)
    }


    inner class MyViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        var title: TextView = view.findViewById(R.id.textView23)
        var channelImage: ImageView = view.findViewById(R.id.imageView7)
        var amountLabel = view.findViewById<TextView>(R.id.amount_label)
        var gradient = view.findViewById<ImageView>(R.id.gradient)
        var click = view.findViewById<TextView>(R.id.click)
        var favButton = view.findViewById<ImageView>(R.id.fav_icon)

    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val bundle = moviesList[position]
        holder.title.text = bundle.name
        // RoundedCorners(8) clips the loaded bitmap to an 8-pixel corner radius before it is
        // shown.
        Glide.with(context).load(bundle.logoOriginal).apply(RequestOptions.bitmapTransform(
            RoundedCorners(8))).into(holder.channelImage)

        // The labels are set only when isSubscribed calls back. Subscribed with a positive price
        // shows the price and the unlock icon. Subscribed and free clears both. Not subscribed
        // always shows the price with a padlock, so a price of 0 reads "₹0".
        bundle.isSubscribed {
            if(it){
                if(bundle.price>0){
                    holder.amountLabel.text = "₹"+bundle.price
                    holder.favButton.setImageResource(R.drawable.unlock)
                }else{
                    holder.amountLabel.text = ""
                    holder.favButton.setImageDrawable(null)
                }
            }else{
                holder.amountLabel.text = "₹"+bundle.price
                holder.favButton.setImageResource(R.drawable.padlock)
            }
        }

        // The listener sits on the click view rather than on itemView. A null id makes the tap a
        // no-op.
        holder.click.setOnClickListener {
            cellClickListener?.onCellClickListener(bundle.id ?: return@setOnClickListener, bundle.isVOD)

        }
    }

    override fun getItemCount(): Int {
        return moviesList.size
    }

}
