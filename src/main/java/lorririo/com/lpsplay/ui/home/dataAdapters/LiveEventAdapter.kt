/*
 * Lists live events, optionally topped by the same banner carousel as the home list, and reports a
 * tapped event's id through cellSelectCallback. getCount and getItem shift events down by one when
 * bannerResponse has a list. getView draws a carousel for that list and a live_channel cell for
 * each event, showing its name, price, purchase state and logo. The file also adds
 * Activity.getRealScreenSize, which reads the full display size in pixels on both older and newer
 * Android versions.
 */
package lorririo.com.lpsplay.ui.home.dataAdapters

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.synnapps.carouselview.CarouselView
import com.synnapps.carouselview.ImageListener
import io.realm.Realm
import kotlin.math.roundToInt
import lorririo.com.lpsplay.R
import lorririo.com.lpsplay.dataengine.datamodel.BannerModel
import lorririo.com.lpsplay.dataengine.datamodel.BannerResponseModel
import lorririo.com.lpsplay.dataengine.datamodel.ChannelMinModel
import lorririo.com.lpsplay.dataengine.datamodel.SharedData
import lorririo.com.lpsplay.ui.home.CategoryAdapter
import lorririo.com.lpsplay.util.BaseActivity
import lorririo.com.lpsplay.util.Constant
import lorririo.com.lpsplay.util.getPx
import lorririo.com.lpsplay.util.getScreenSizeInDp

/**
 * context must be a BaseActivity, since the carousel row casts it to read the screen width.
 */
class LiveEventAdapter(
    private val context: Context,
    private val eventList: List<ChannelMinModel>,
    private var bannerResponse: BannerResponseModel?
) : BaseAdapter(), CellClickListener {
    private var realm = Realm.getDefaultInstance()
    lateinit var categoryAdapter: CategoryAdapter
    /**
     * Lateinit, so a cell click or onCellClickListener throws UninitializedPropertyAccessException
     * until it is assigned.
     */
    lateinit var cellSelectCallback: (String) -> Unit
    private val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater


    /**
     * There is no trailing row here. 4 events give 5 positions with a banner and 4 without.
     */
    override fun getCount(): Int {
        return if(bannerResponse?.list != null) eventList.size + 1  else eventList.size
    }

    override fun getItem(position: Int): Any? {
        val item: Any?
        if(bannerResponse?.list != null ) {
            // With a banner, position 0 is the banner list and position p is eventList[p - 1]. A
            // position beyond the list throws IndexOutOfBoundsException.
            when (position) {
                0 -> item = bannerResponse?.list
                else -> {
                    item = eventList[position - 1]
                }
            }
        }else{
            item = eventList[position]
        }
        return item
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }


    /**
     * convertView is not reused. Each call inflates either the carousel or a live_channel cell,
     * depending on whether the item is a List.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val item = getItem(position)
        if(item is List<*>)
        {
            val view = inflater.inflate(R.layout.home_carousel, parent, false)
            val carouselView: CarouselView = view.findViewById(R.id.carousel)
            val imageListener = ImageListener { listPosition, imageView ->
                Glide.with(context).asBitmap()
                    .load((item[listPosition] as BannerModel?)?.carouselUrl)
                    .into(imageView)
            }
            // Only the width is used. The carousel height is width × Constant.BANNER_ASPECT_RATIO
            // in dp, rounded, then converted to pixels.
            val (width, _) = (context as BaseActivity).getScreenSizeInDp()
            val carouselHeight = (width*Constant.BANNER_ASPECT_RATIO).roundToInt()
            val layoutParams = carouselView.layoutParams
            layoutParams.height = getPx(carouselHeight)
            carouselView.layoutParams = layoutParams

            carouselView.setImageListener(imageListener)
            carouselView.pageCount = bannerResponse?.list?.size ?: 0
            return view
        }
        else
        {
            val view = inflater.inflate(R.layout.live_channel, parent, false)
            // The as? cast leaves event null for any other item type, so the name text becomes
            // null and the price, logo and click setup are skipped.
            val event = getItem(position) as? ChannelMinModel
            view.findViewById<TextView>(R.id.textView23).text = event?.name
            view.findViewById<TextView>(R.id.textView25).text = "Live Event"
            if (event != null) {
                val favIcon = view.findViewById<ImageView>(R.id.fav_icon)
                val rentView = view.findViewById<TextView>(R.id.rent_view)
                val purchasedView = view.findViewById<TextView>(R.id.purchased)
                // The price label is filled for every event, but it stays visible only when the
                // event is paid and not yet subscribed.
                rentView.text = "Buy for ${SharedData.currencySymbol} ${event.price}"
                when {
                    // For a paid event, visibility is decided inside the isSubscribed callback.
                    // true shows the purchased label and hides the favourite icon and price; false
                    // does the reverse.
                    event.price > 0 -> {
                        event.isSubscribed {
                            if (it) {
                                favIcon.visibility = View.INVISIBLE
                                rentView.visibility = View.INVISIBLE
                                purchasedView.visibility = View.VISIBLE
                            } else {
                                favIcon.visibility = View.VISIBLE
                                rentView.visibility = View.VISIBLE
                                purchasedView.visibility = View.INVISIBLE
                            }
                        }
                    }
                    else -> {
                        favIcon.visibility = View.INVISIBLE
                        rentView.visibility = View.INVISIBLE
                        purchasedView.visibility = View.VISIBLE
                    }
                }
            }
            val image = view.findViewById<ImageView>(R.id.imageView7)
            // fav_icon2 is hidden on every event cell.
            view.findViewById<ImageView>(R.id.fav_icon2).visibility = View.INVISIBLE
            if (event != null) {
                Glide.with(context).load(event.logoOriginal).into(image)
                // A click passes the event's id to cellSelectCallback and returns without calling
                // it when the id is null.
                view.setOnClickListener {
                    cellSelectCallback(
                        event.id ?: return@setOnClickListener
                    )
                }
            }
            return view
        }
    }

    /**
     * Same lookup as the home list. isVOD is ignored, first throws NoSuchElementException when no
     * event has the id, and !! throws if its id is null.
     */
    override fun onCellClickListener(id: String, isVOD: Boolean) {
        val event = eventList.first { it.id == id }
        cellSelectCallback(event.id!!)
    }
}

/**
 * Returns the full display size in pixels, system bars included. Below Android R it uses the
 * deprecated defaultDisplay.getRealSize. From R on it uses Activity.display, and if that is null
 * the Point stays at (0, 0).
 */
fun Activity.getRealScreenSize(): Pair<Int, Int> {
    return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
        val size = Point()
        @Suppress("DEPRECATION")
        this.windowManager.defaultDisplay.getRealSize(size)
        Pair(size.x, size.y)
    } else {
        val size = Point()
        this.display?.getRealSize(size)
        Pair(size.x, size.y)
    }
}
