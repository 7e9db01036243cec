/*
 * Binds a list of channels to a grid, inflating a fresh cell on each getView call and sizing it
 * from the screen width in dp. Each cell shows the name, the logo loaded by Glide, and a price
 * label whose lock icon is chosen by the channel's isSubscribed callback. A click on the cell's
 * button reports the channel id and isVOD flag to the CellClickListener. The context must be a
 * BaseActivity that is also a FragmentActivity, because getView casts it to both.
 */
package lorririo.com.lpsplay.ui.viewAll

import android.app.Activity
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

import lorririo.com.lpsplay.R
import lorririo.com.lpsplay.dataengine.datamodel.ChannelMinModel
import lorririo.com.lpsplay.ui.home.dataAdapters.CellClickListener
import lorririo.com.lpsplay.util.BaseActivity
import lorririo.com.lpsplay.util.checkIsTablet
import lorririo.com.lpsplay.util.getPx
import lorririo.com.lpsplay.util.getScreenSizeInDp

class ViewAllLiveTVAdapter(
    private val context: Context,
    private var channelList: List<ChannelMinModel>,
    private val cellClickListener: CellClickListener
) :
    BaseAdapter() {
    private val inflater: LayoutInflater
            = this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater

    private var realm: Realm = Realm.getDefaultInstance()
    override fun getCount(): Int {
        return channelList.size
    }

    override fun getItem(position: Int): Any {
        return channelList[position]
    }

    /**
     * Ids are positions, so they change if the list order changes.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }


    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View = inflater.inflate(R.layout.item_channel, parent, false)

        // Both values are in dp. They are reduced and divided in dp, and only the final width goes
        // through getPx.
        val result: Pair<Int, Int> = (this.context as BaseActivity).getScreenSizeInDp()
        var screenWidth = result.first
        val screenHeight = result.second

        // Tablets and landscape show four columns, portrait phones two; cells keep a 4:3 ratio
        when {
            (this.context as Activity).checkIsTablet() -> {
                // Tablets are checked first, so they get four columns in either orientation.
                // Example: a screen 1280dp wide gives (1280 - 80) / 4 = 300dp per cell, with a
                // height of three quarters of that.
                screenWidth -= 80
                val itemWidth =
                    getPx(screenWidth / 4)
                view.layoutParams.width = itemWidth
                view.layoutParams.height = ((itemWidth * 0.75).toInt())
                view.requestLayout()
            }
            screenWidth > screenHeight -> {
                screenWidth -= 80
                val itemWidth =
                    getPx(screenWidth / 4)
                view.layoutParams.width = itemWidth
                view.layoutParams.height = ((itemWidth * 0.75).toInt())
                view.requestLayout()
            }
            else -> {
                // Example: a 411dp portrait phone gives (411 - 48) / 2 = 181dp, because integer
                // division drops the half.
                screenWidth -= 48
                val itemWidth =
                    getPx(screenWidth / 2)
                view.layoutParams.width = itemWidth
                view.layoutParams.height = ((itemWidth * 0.75).toInt())
                view.requestLayout()
            }

        }
        val channel: ChannelMinModel? = getItem(position) as? ChannelMinModel
        if (channel != null) {
            view.apply {
                val title: TextView = findViewById(R.id.textView23)
                val fav: ImageView = findViewById(R.id.fav_icon)
                val text: TextView = findViewById(R.id.amount_label)
                title.text = channel.name
                // Subscribed channels with a price of zero keep the label and icon from the
                // layout. Every other case shows the price, with the unlock icon when subscribed
                // and the padlock otherwise.
                channel.isSubscribed {
                    if (it) {
                        channel.let {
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
                Glide.with(this@ViewAllLiveTVAdapter.context as FragmentActivity)
                    .load(channel.logoOriginal)
                    .into(imageView7)
                val clickBtn: Button = findViewById(R.id.click)
                clickBtn.setOnClickListener {
                    // A channel without an id makes the click do nothing.
                    cellClickListener.onCellClickListener(channel.id ?: return@setOnClickListener, channel.isVOD)
                }


            }
        }
        val gradientView: ImageView = view.findViewById(R.id.gradient)
        return view
    }

}
