/*
 * Supplies the rows of a vertical video-on-demand list: an optional banner carousel, an optional
 * continue-watching card, one horizontal row per category, and a trailing blank row. getCount and
 * getItem share one row order, and getView picks each layout from the runtime type of the item
 * getItem returns: a List becomes the carousel, a HashMap a category row, a String the blank row,
 * and a PreviousVODMedia the continue-watching card. Cell clicks from category rows return through
 * onCellClickListener and leave through cellSelectCallback, while the card uses
 * continueWatchCallback, so both callbacks must be assigned before the user can click.
 */
package lorririo.com.lpsplay.ui.home.dataAdapters

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.synnapps.carouselview.CarouselView
import com.synnapps.carouselview.ImageListener

import io.realm.Realm

import kotlin.math.roundToInt

import lorririo.com.lpsplay.R
import lorririo.com.lpsplay.dataengine.datamodel.BannerModel
import lorririo.com.lpsplay.dataengine.datamodel.BannerResponseModel
import lorririo.com.lpsplay.dataengine.datamodel.ChannelMinModel
import lorririo.com.lpsplay.dataengine.datamodel.PreviousVODMedia
import lorririo.com.lpsplay.dataengine.datamodel.SharedData
import lorririo.com.lpsplay.ui.VODnTVModule.VODCategoryAdapter
import lorririo.com.lpsplay.ui.viewAll.ActivityViewAll
import lorririo.com.lpsplay.util.BaseActivity
import lorririo.com.lpsplay.util.Constant
import lorririo.com.lpsplay.util.getPx
import lorririo.com.lpsplay.util.getScreenSizeInDp

/**
 * Each categories entry is read only through its "name" key, which is matched against
 * ChannelMinModel.category to choose that row's channels.
 */
class VODAdapter(
    private val context: Context,
    internal val categories: List<HashMap<String, String>>,
    private var channelList: List<ChannelMinModel>,
    private var bannerResponse: BannerResponseModel?,
    internal var lastWatch: PreviousVODMedia?

) : BaseAdapter() , CellClickListener {

    private val realm: Realm = Realm.getDefaultInstance()
    private val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    /**
     * Reassigned every time getView builds a category row, so it refers to the adapter of the most
     * recently built row, not to any particular category.
     */
    lateinit var categoryAdapter: VODCategoryAdapter
    /**
     * Must be assigned before any category cell is clicked, since onCellClickListener calls it and
     * an unset lateinit throws UninitializedPropertyAccessException.
     */
    lateinit var cellSelectCallback: (id:String) -> Unit
    /**
     * Receives the PreviousVODMedia id when the continue-watching card is tapped, and must be
     * assigned before that tap for the same reason.
     */
    lateinit var continueWatchCallback: (id:String) -> Unit

    override fun getCount(): Int {
        // Rows are the categories, one continue-watching row if lastWatch is set, one trailing
        // empty row, and one more if bannerResponse has a list. For example, 3 categories with
        // lastWatch and a banner give 3 + 1 + 2 = 6 rows.
        var count = categories.size + if (lastWatch != null) 1 else 0
        return if (bannerResponse?.list != null) count + 2 else count + 1
    }

    override fun getItem(position: Int): Any? {
        // Example: with a banner list, lastWatch and 3 categories, getCount is 6, so position 0 is
        // the banner list, 1 is lastWatch, 2 to 4 are categories[0] to categories[2], and 5 is the
        // empty string.
        return if (bannerResponse != null) {
            if(bannerResponse?.list != null){
                when (position) {
                    0 -> bannerResponse?.list
                    1 -> {
                        if (lastWatch != null) {
                            lastWatch
                        } else {
                            categories[0]
                        }
                    }
                    // when tests its branches in order, so this matches the final position only
                    // after 0 and 1 have been ruled out, and the last row is always the empty
                    // string.
                    getCount() - 1 -> {
                        ""
                    }
                    else -> {
                        if (lastWatch != null) {
                            // The offset of 2 skips the banner and continue-watching rows, while
                            // without lastWatch only the banner row is skipped.
                            categories[position-2]
                        } else {
                            categories[position - 1]
                        }
                    }
                }
            }
            else{
                // Without a banner list the rows start with continue-watching or the first category
                run {
                    when (position) {
                        0 -> {
                            if (lastWatch != null) {
                                lastWatch
                            } else {
                                categories[0]
                            }
                        }
                        // Example: with no banner list, no lastWatch and 2 categories, getCount is
                        // 3, so 0 is categories[0], 1 is categories[1] and 2 is the empty string.
                        getCount() - 1 -> {
                            ""
                        }
                        else -> {
                            if (lastWatch != null) {
                                categories[position-1]
                            } else {
                                categories[position]
                            }
                        }
                    }
                }
            }
        } else {
            // Without a banner response the rows start with continue-watching or the first category
            run {
                when (position) {
                    0 -> {
                        if (lastWatch != null) {
                            lastWatch
                        } else {

                            categories[0]
                        }
                    }
                    getCount() - 1 -> {
                        ""
                    }
                    else -> {
                        if (lastWatch != null) {
                            categories[position-1]
                        } else {
                            categories[position]
                        }
                    }
                }
            }


        }
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * The item's type, not its position, picks the layout, so getItem alone decides row order;
     * convertView is not reused, so each call inflates a new view.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Inflate the corresponding layout for the item type

        return when (val item = getItem(position)) {

            is List<*> -> {
                val view = inflater.inflate(R.layout.home_carousel, parent, false)
                val carouselView = view.findViewById<CarouselView>(R.id.carousel)
                // Each page index reads from the list returned by getItem and casts it to
                // BannerModel, so every element must be a BannerModel.
                val imageListener = ImageListener { index, imageView ->
                    val image = item[index] as BannerModel
                    Glide.with(context).asBitmap().load(image.carouselUrl).into(imageView)
                }
                // The cast requires the adapter's context to be a BaseActivity, otherwise this
                // throws ClassCastException.
                val screenSizeInDp: Pair<Int, Int> = getScreenSizeInDp(context as BaseActivity)
                val screenWidth = screenSizeInDp.first
                val screenHeight = screenSizeInDp.second
                val layoutParams = carouselView.layoutParams
                // Height follows width only: screen width in dp times
                // Constant.BANNER_ASPECT_RATIO, rounded to whole dp, then passed through getPx.
                layoutParams.height = getPx((screenWidth * Constant.BANNER_ASPECT_RATIO).roundToInt())
                carouselView.layoutParams = layoutParams

                carouselView.setImageListener(imageListener)
                // The page count comes from the same list the listener indexes, which keeps its
                // index in range; a null list gives zero pages.
                carouselView.pageCount = bannerResponse?.list?.size ?: 0
                view.requestLayout()
                view
            }
            is HashMap<*, *> -> {

                val categoryName = item["name"] as? String
                val categoryView = inflater.inflate(R.layout.vod_list_item, parent, false)
                val titleTextView = categoryView.findViewById<TextView>(R.id.group_title)
                titleTextView.text = categoryName
                // Channels match by exact category name, so a category with no matching channel
                // still gets a row, with an empty horizontal list.
                val categoryChannels = channelList.filter { it.category == categoryName }
                val viewAllBtn = categoryView.findViewById<Button>(R.id.view_all)
                // The extra keys come from string resources, so ActivityViewAll must read them
                // with the same resource strings.
                viewAllBtn.setOnClickListener {
                    val intent = Intent(context, ActivityViewAll::class.java)
                    intent.putExtra(context.getString(R.string.Category_Name), categoryName)
                    intent.putExtra(context.getString(R.string.IS_VOD), true)
                    context.startActivity(intent)
                }
                val recyclerView = categoryView.findViewById<RecyclerView>(R.id.recyclerView)
                // Higher priority values come first in the horizontal row.
                val sortedList = categoryChannels.sortedByDescending { it.priority }
                // Passing this as the listener routes cell clicks from every category row into
                // onCellClickListener below.
                categoryAdapter = VODCategoryAdapter(context, sortedList, this)

                // Configure the RecyclerView
                val layoutManager = LinearLayoutManager(context)
                layoutManager.orientation = LinearLayoutManager.HORIZONTAL
                recyclerView.layoutManager = layoutManager
                recyclerView.itemAnimator = DefaultItemAnimator()
                recyclerView.adapter = categoryAdapter
                categoryView
            }

            is String -> {
                // The trailing position from getItem gets this empty layout.
                inflater.inflate(R.layout.no_ui, parent, false)

            }

            else -> {
                // The only remaining item type is PreviousVODMedia; anything else falls through to
                // the empty layout.
                val lastWatchedMedia = getItem(position) as? PreviousVODMedia
                when {
                    lastWatchedMedia != null -> {
                        val view = inflater.inflate(R.layout.continue_watch, parent, false)
                        val thumbnail = view.findViewById<ImageView>(R.id.media_thumb)
                        val title = view.findViewById<TextView>(R.id.media_title)
                        val progressIndicator = view.findViewById<LinearProgressIndicator>(R.id.progress)
                        // Progress comes from shared state rather than from lastWatchedMedia, so
                        // it shows whatever value SharedData.lastWatchedProgress last held.
                        progressIndicator.progress = SharedData.lastWatchedProgress
                        title.text = lastWatchedMedia.name
                        Glide.with(context).asBitmap().load(lastWatchedMedia.thumbnail).into(thumbnail)
                        view.setOnClickListener {
                            continueWatchCallback(lastWatchedMedia.id)
                        }
                        view
                    }

                    else -> {
                        inflater.inflate(R.layout.no_ui, parent, false)
                    }
                }


            }
        }
    }

    /**
     * isVOD is ignored, and only the id is forwarded to cellSelectCallback.
     */
    override fun onCellClickListener(id: String, isVOD: Boolean) {
        cellSelectCallback(id)
    }


}
