/*
 * Builds the home screen as a vertical list of rows. The rows are an optional banner carousel, one
 * horizontally scrolling row of channels per category, and a trailing row for à-la-carte packs or
 * an empty placeholder. getCount and getItem map each position to a banner list, a category map or
 * an empty string. getView then picks the layout from that item's runtime type. Category rows hand
 * channel taps back to this adapter through CellClickListener, which finds the channel in
 * channelList and forwards its id to cellSelectCallback, so that callback must be assigned before
 * any tap.
 */
package lorririo.com.lpsplay.ui.home.dataAdapters

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.synnapps.carouselview.CarouselView
import com.synnapps.carouselview.ImageListener
import io.realm.Realm
import kotlin.math.roundToInt
import lorririo.com.lpsplay.R
import lorririo.com.lpsplay.dataengine.datamodel.BannerModel
import lorririo.com.lpsplay.dataengine.datamodel.BannerResponseModel
import lorririo.com.lpsplay.dataengine.datamodel.ChannelMinModel
import lorririo.com.lpsplay.dataengine.datamodel.alacarte.AlacarteGroup
import lorririo.com.lpsplay.ui.home.AlacarteCatagoryAdapter
import lorririo.com.lpsplay.ui.home.CategoryAdapter
import lorririo.com.lpsplay.ui.viewAll.ActivityViewAll
import lorririo.com.lpsplay.util.BaseActivity
import lorririo.com.lpsplay.util.Constant
import lorririo.com.lpsplay.util.getPx
import lorririo.com.lpsplay.util.getScreenSizeInDp

/**
 * context must be a BaseActivity, because the carousel row casts it to read the screen width. Each
 * categories map carries its title under the "name" key, which is compared with
 * ChannelMinModel.category.
 */
class HomeAdapter(
    private val context: Context,
    private val categories: List<HashMap<String, String>>,
    private var channelList: List<ChannelMinModel>,
    private var bannerResponse: BannerResponseModel?
) : BaseAdapter(), CellClickListener {
    private var realm = Realm.getDefaultInstance()
    /**
     * Reassigned every time a category row is drawn, so it holds the adapter of the most recently
     * built row, not one per category.
     */
    lateinit var categoryAdapter: CategoryAdapter
    /**
     * Receives the id of a tapped channel. Being lateinit, it throws
     * UninitializedPropertyAccessException if a tap arrives before it is set.
     */
    lateinit var cellSelectCallback: (String) -> Unit
    /**
     * À-la-carte groups, drawn in the trailing row once they have loaded; a tap on a group goes to
     * groupClickListener.
     */
    var alacarteGroups: List<AlacarteGroup>? = null
    /**
     * Handed to AlacarteCatagoryAdapter only when the trailing row is built, so a later assignment
     * affects only rows drawn after it.
     */
    var groupClickListener: CellClickListener? = null
    private val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    /**
     * One extra position for the trailing row, plus one for the carousel when bannerResponse has a
     * list. With 3 categories that gives 5 positions with a banner and 4 without.
     */
    override fun getCount(): Int {
        return if(bannerResponse?.list != null) categories.size + 2  else categories.size + 1
    }

    // With a banner, position 0 holds the carousel and categories shift by one; the trailing item is empty
    override fun getItem(position: Int): Any? {
        val item: Any?
        if(bannerResponse?.list != null ) {
            when {
                position == 0 -> item = bannerResponse?.list
                // With 3 categories and a banner, positions 1 to 3 read categories[0..2] and
                // position 4 is the only one greater than categories.size.
                position > categories.size -> item = ""
                else -> {
                    item = categories[position - 1]
                }
            }
        }else{
            // Without a banner, position i is categories[i] directly. With 3 categories, position
            // 3 falls through to the empty string.
            when {
                position < categories.size -> item = categories[position]
                else -> item = ""
            }
        }
        return item
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }


    /**
     * convertView is ignored and a fresh layout is inflated on every call. The row kind is chosen
     * by the type of getItem's result: List for the banner, HashMap for a category, and anything
     * else (the empty string) for the trailing row.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val item = getItem(position)
        if(item is List<*>)
        {
            val view = inflater.inflate(R.layout.home_carousel, parent, false)
            val carouselView: CarouselView = view.findViewById(R.id.carousel)
            // Each element is cast to BannerModel? so a null entry yields a null carouselUrl
            // instead of a cast failure.
            val imageListener = ImageListener { listPosition, imageView ->
                Glide.with(context).asBitmap()
                    .load((item[listPosition] as BannerModel?)?.carouselUrl)
                    .into(imageView)
            }
            // Height is the screen width in dp times Constant.BANNER_ASPECT_RATIO, rounded, then
            // converted to pixels by getPx. For example, a 360 dp wide screen gets round(360 ×
            // ratio) dp.
            val carouselHeight = ((context as BaseActivity).getScreenSizeInDp().first*Constant.BANNER_ASPECT_RATIO).roundToInt()
            val layoutParams = carouselView.layoutParams
            layoutParams.height = getPx(carouselHeight)
            carouselView.layoutParams = layoutParams

            carouselView.setImageListener(imageListener)
            // The page count is read again from bannerResponse and falls back to 0 pages if the
            // list is null.
            carouselView.pageCount = bannerResponse?.list?.size ?: 0
            return view
        }
        else if(getItem(position) is HashMap<*, *>)
        {
            val view = inflater.inflate(R.layout.home_list, parent, false)
            val categoryName = (getItem(position) as HashMap<String, String>)["name"]
            view.findViewById<TextView>(R.id.group_title).text = categoryName
            // Only channels whose category equals this row's name are shown, and they are passed
            // on sorted by priority, highest first.
            val data =  channelList.filter { channel -> channel.category == categoryName }
            val viewAll = view.findViewById<Button>(R.id.view_all)
            // View All opens ActivityViewAll for this category with IS_VOD set to false, using
            // string resources as the extra keys.
            viewAll.setOnClickListener {
                val intent = Intent(context, ActivityViewAll::class.java)
                intent.putExtra(context.getString(R.string.Category_Name), categoryName)
                intent.putExtra(context.getString(R.string.IS_VOD), false)
                context.startActivity(intent)
            }
            val recyclerView = view.findViewById<RecyclerView>(R.id.recyclerView)
            // Passing this as the listener routes cell taps back into onCellClickListener below.
            categoryAdapter = CategoryAdapter(context, data.sortedByDescending { channel -> channel.priority } , this)
            val layoutManager = LinearLayoutManager(context)
            layoutManager.orientation = RecyclerView.HORIZONTAL
            recyclerView.layoutManager = layoutManager
            recyclerView.itemAnimator = DefaultItemAnimator()
            recyclerView.adapter = categoryAdapter
            recyclerView.isFocusable = true
            recyclerView.isFocusableInTouchMode = true
            return view
        }
        else{
            // Copied to a local so the null-or-empty check and the adapter both see the same list,
            // even if the var is reassigned meanwhile.
            val groups = alacarteGroups
            if (!groups.isNullOrEmpty()) {
                val view = inflater.inflate(R.layout.home_list, parent, false)
                view.findViewById<TextView>(R.id.group_title).text = "À-la-carte packs"
                // Pack groups have no View All screen, so the button is removed from this row.
                view.findViewById<Button>(R.id.view_all).visibility = View.GONE
                val packs = view.findViewById<RecyclerView>(R.id.recyclerView)
                packs.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                packs.adapter = AlacarteCatagoryAdapter(context, groups, groupClickListener)
                return view
            }
            // Without groups the trailing position still needs a view, so an empty placeholder
            // layout is returned.
            return inflater.inflate(R.layout.no_ui, parent, false)
        }
    }

    /**
     * isVOD is ignored. first throws NoSuchElementException if no channel in channelList has this
     * id, and the !! throws if the match's id is null. The id passed on equals the one received.
     */
    override fun onCellClickListener(id: String, isVOD: Boolean) {
        val channel = channelList.first { it.id == id }
        cellSelectCallback(channel.id!!)
    }

}
