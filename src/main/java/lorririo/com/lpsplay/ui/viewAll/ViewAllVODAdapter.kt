/*
 * Binds channels to a grid of poster cells, inflating a fresh cell on each getView call. The
 * cell's width comes from getItemWidth and its height is 1.375 times that width. Each cell gets
 * the name, the logo loaded by Glide, and a price label whose lock icon is set by isSubscribed.
 * Its button sends the id and isVOD flag to the CellClickListener. The context must be both a
 * BaseActivity and a FragmentActivity.
 */
package lorririo.com.lpsplay.ui.viewAll

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.bumptech.glide.Glide

import io.realm.Realm

import kotlin.math.roundToInt

import lorririo.com.lpsplay.R
import lorririo.com.lpsplay.dataengine.datamodel.ChannelMinModel
import lorririo.com.lpsplay.ui.home.dataAdapters.CellClickListener
import lorririo.com.lpsplay.util.BaseActivity
import lorririo.com.lpsplay.util.getPx
import lorririo.com.lpsplay.util.getScreenSizeInDp

class ViewAllVODAdapter(
    private val context: Context,
    private var channelList: List<ChannelMinModel>,
    private val cellClickListener: CellClickListener
) :
    BaseAdapter() {
    /**
     * Set as a side effect of each getItemWidth call, and left at 0 until the first cell is laid
     * out.
     */
    var columnCount: Int = 0

    private val inflater: LayoutInflater = this.context
        .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    private var realm: Realm = Realm.getDefaultInstance()
    override fun getCount(): Int {
        return channelList.size
    }

    override fun getItem(position: Int): Any {
        return channelList[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View = inflater.inflate(R.layout.item_vod, parent, false)

        // Only the width is read here, so orientation affects the layout only through the width.
        val result: Pair<Int, Int> = (this.context as BaseActivity).getScreenSizeInDp()
        val screenWidth = result.first


        val itemWidth = getPx(getItemWidth(screenWidth))
        view.layoutParams.width = itemWidth
        // Example: a 115dp column gives cells about 158dp tall, scaled in pixels after getPx.
        view.layoutParams.height = ((itemWidth * 1.375).toInt())
        view.requestLayout()
        val gradientView: ImageView = view.findViewById(R.id.gradient)
        val channel: ChannelMinModel? = getItem(position) as? ChannelMinModel

        if (channel != null) {
            view.apply {
                val title: TextView = findViewById(R.id.textView23)
                val fav: ImageView = findViewById(R.id.fav_icon)
                val text: TextView = findViewById(R.id.amount_label)
                title.text = channel.name
                channel.isSubscribed {
                    if (it) {
                        channel.let {
                            // Subscribed channels priced at zero keep the layout's label and icon.
                            // Unsubscribed ones always show the price and the padlock.
                            if (it.price > 0) {
                                text.text = "\u20B9${it.price}"
                                fav.setImageResource(R.drawable.unlock)
                            }
                        }
                    } else {
                        text.text = "\u20B9${channel.price}"
                        fav.setImageResource(R.drawable.padlock)
                    }
                }

                val imageView7: ImageView = findViewById(R.id.imageView7)
                Glide.with(this@ViewAllVODAdapter.context as FragmentActivity)
                    .load(channel.logoOriginal)
                    .into(imageView7)
                val clickBtn: Button = findViewById(R.id.click)
                clickBtn.setOnClickListener {
                    // Without an id the click is ignored.
                    cellClickListener.onCellClickListener(channel.id ?: return@setOnClickListener, channel.isVOD)
                }
            }
        }

        return view
    }

    // Picks the column count from the screen width and returns the width of one column
    private fun getItemWidth(screenWidth: Int): Int {
        val technicalPadding = 16


        // The width is divided as integers before rounding, so the result is the whole number of
        // 136dp steps: 411 / 136 gives 3, and 300 / 136 gives 2.
        columnCount =   (screenWidth / 136).toDouble().roundToInt()

        // There are columnCount + 1 gaps of 16dp: one between each pair of columns plus both outer
        // edges. Example: 411dp gives 3 columns and (411 - 16 * 4) / 3 = 115dp.
        return (screenWidth-(technicalPadding*(columnCount+1))) / columnCount
    }

}
