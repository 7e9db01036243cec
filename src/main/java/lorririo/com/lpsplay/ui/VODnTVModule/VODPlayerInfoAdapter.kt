/*
 * Backs a five-row list that makes up a video details screen. The rows are, in order, play/resume,
 * user actions, video info, broadcast schedule and related videos. getItem hands each row its
 * model, or an empty string when there is no data, and getView checks that object's type to choose
 * between the real layout and a placeholder. Taps are forwarded to lateinit callback properties
 * that the host must assign before any row is tapped. Favorite state is read from Realm
 * asynchronously, and the two nested horizontal RecyclerViews report cell taps back here through
 * CellClickListener.
 */
package lorririo.com.lpsplay.ui.VODnTVModule

import android.content.Context
import android.text.Html
import android.util.Log
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import io.realm.Realm

import lorririo.com.lpsplay.R
import lorririo.com.lpsplay.dataengine.datamodel.ChannelMinModel
import lorririo.com.lpsplay.dataengine.datamodel.ChannelResponseModel
import lorririo.com.lpsplay.dataengine.datamodel.PreviouslyWatchedMediaDetails
import lorririo.com.lpsplay.dataengine.datamodel.ScheduledInfo
import lorririo.com.lpsplay.dataengine.realmModel.FavoriteChannels
import lorririo.com.lpsplay.ui.PPVPlayerModule.ScheduleListAdapter
import lorririo.com.lpsplay.ui.home.dataAdapters.CellClickListener

@Suppress("DEPRECATION")
class VODPlayerInfoAdapter(private val context: Context, private var details: ChannelResponseModel?, private var moviesList: List<ChannelMinModel>, private var lastPlayed: PreviouslyWatchedMediaDetails? = null, private var scheduledList: List<ScheduledInfo>? = null) : BaseAdapter(), CellClickListener {
    private val inflater: LayoutInflater
    /**
     * Obtained once when the adapter is constructed, on that thread, and used only by isFavorite.
     */
    private var realm: Realm = Realm.getDefaultInstance()
    /**
     * The row count is fixed. A section without data still takes its slot and shows a placeholder,
     * so positions 0–4 always map to the same sections.
     */
    override fun getCount(): Int {
        return 5
    }

    /**
     * The empty string is a sentinel: no branch in getView accepts a String, so it always leads to
     * a placeholder row. Position 1 always returns true, so the actions row is shown on every
     * screen.
     */
    override fun getItem(position: Int): Any {
        return when (position) {
            0 -> {
                lastPlayed ?: ""
            }
            1 -> {
                true
            }
            2 -> {
                if (details != null) {
                    details!!
                } else {
                    ""
                }
            }
            3 -> {
                // An empty schedule is treated like a missing one, so it gets a placeholder rather
                // than an empty horizontal list.
                if (scheduledList != null && scheduledList!!.isNotEmpty()) {
                    scheduledList!!
                } else {
                    ""
                }
            }
            4 -> {
                moviesList
            }
            else -> {
                ""
            }
        }
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        when (position) {
            0 -> {
                val lastPlayedItem = getItem(position)
                // Only a real PreviouslyWatchedMediaDetails gets the play/resume buttons; with no
                // last-played entry, getItem returned the empty string.
                return if (lastPlayedItem is PreviouslyWatchedMediaDetails) {
                    val rowView = inflater.inflate(R.layout.play_resume_ui, parent, false)

                    val playBtn = rowView.findViewById<Button>(R.id.play_button)
                    // didSelectPlay is read when the tap happens, not when the row is bound.
                    // Tapping before the host assigns it throws
                    // UninitializedPropertyAccessException.
                    playBtn.setOnClickListener{
                        didSelectPlay()
                    }

                    val resumeBtn = rowView.findViewById<Button>(R.id.resume_button)
                    resumeBtn.setOnClickListener{
                        didSelectResume()
                    }
                    rowView
                } else {
                    inflater.inflate(R.layout.placeholder_ui, parent, false)
                }
            }
            1 -> {
                val isSupport = getItem(position)
                return if (isSupport is Boolean) {
                    val rowView = inflater.inflate(R.layout.user_action_video_details, parent, false)

                    val favLayout = rowView.findViewById<LinearLayout>(R.id.favorite)
                    val favImg =  rowView.findViewById<ImageView>(R.id.favorite_img)
                    favLayout.setOnClickListener{
                        didSelectFavorite()
                    }

                    // The completion runs inside Realm's async transaction, off the main thread,
                    // so the image change is posted to the view's thread. The error argument is
                    // ignored. If details or its data is null, the completion never runs and the
                    // layout's default image stays.
                    this.isFavorite{ isfavorite, error ->
                        favImg.post {
                        if (isfavorite) {
                            favImg.setImageResource(R.drawable.heartfilled)
                        } else {
                            favImg.setImageResource(R.drawable.heart)
                        }
                        }
                    }

                    val shareLayout = rowView.findViewById<LinearLayout>(R.id.share)
                    shareLayout.setOnClickListener{
                        didSelectShare()
                    }
                    val reportLayout = rowView.findViewById<LinearLayout>(R.id.report)
                    reportLayout.setOnClickListener{
                        didSelectReport(reportLayout)
                    }
                    val ratingLayout = rowView.findViewById<LinearLayout>(R.id.rating)
                    ratingLayout.setOnClickListener{
                        didSelectRating()
                    }
                    rowView
                } else {
                    inflater.inflate(R.layout.placeholder_ui, parent, false)
                }
            }
            2 -> {
                val channelInfoRes = getItem(position)
                if (channelInfoRes is ChannelResponseModel) {
                    // A response with null data skips this block and falls through to the
                    // placeholder at the end of this branch.
                    channelInfoRes.data?.let {
                        val rowView = inflater.inflate(R.layout.video_info, parent, false)

                        // Configure the view for this model layout
                        val videoTitle = rowView.findViewById<TextView>(R.id.video_title)
                        videoTitle.text = it.name
                        val videoLanguages = rowView.findViewById<TextView>(R.id.video_languages)
                        videoLanguages.text = "Language:  ${it.languages?.joinToString(", ")}"
                        val videoGenre = rowView.findViewById<TextView>(R.id.video_genre)
                        videoGenre.text = "Genre:  ${it.category}"
                        val videoRating = rowView.findViewById<TextView>(R.id.video_rating)
                        videoRating.text = "Maturity Rating:  ${it.maturityRating}"
                        val videoContentAdvisory = rowView.findViewById<TextView>(R.id.video_content_advisory)
                        videoContentAdvisory.text = "Content Advisory:  ${it.contentAdvisory}"
                        val videoDesc = rowView.findViewById<TextView>(R.id.video_desc)
                        val overallRating = rowView.findViewById<TextView>(R.id.overallRating)
                        val totalRating = rowView.findViewById<TextView>(R.id.totalRating)
                        val ratingBar = rowView.findViewById<RatingBar>(R.id.rating)
                        ratingBar.rating = it.rating.toFloat()
                        overallRating.text = it.rating.toString()
                        totalRating.text = "(${it.ratingCount})"
                        it.description?.let {
                            // Strips the literal text "\n, basic_html" before parsing. toString
                            // then drops the HTML markup, so the TextView gets plain text.
                            videoDesc.text = Html.fromHtml(it.replace("\n, basic_html", "")).toString()
                        }
                        return rowView
                    }
                }
                return inflater.inflate(R.layout.placeholder_ui, parent, false)
            }
            3 -> {
                // The as? cast checks only that the object is a List, not its element type.
                // getItem returns either the schedule list or the empty string, so a String fails
                // the cast and yields null.
                var model = getItem(position) as? List<ScheduledInfo>
                return if (model != null) {
                    val rowView = inflater.inflate(R.layout.scheduled_list, parent, false)

                    // This is -1 when no entry is currently running, and that value is passed
                    // as-is to the adapter and to scrollToPosition below.
                    val index = model.indexOfFirst { it.isCurrentlyRunning() }

                    val itemsRecyclerView =
                        rowView.findViewById<RecyclerView>(R.id.schedule_list)
                    val dateText =
                        rowView.findViewById<TextView>(R.id.schedule_events_date)
                    // Reassigned each time the schedule row is bound, so the field refers to the
                    // adapter of the most recently built row.
                    scheduleAdapter =
                        ScheduleListAdapter(
                            context,
                            model,
                            index,
                            this
                        )
                    // Lets the schedule adapter rewrite the date header above the list, for
                    // example as the user scrolls through days.
                    scheduleAdapter.didChangeDate = { date ->
                        dateText.text = date
                    }
                    val layoutManager = LinearLayoutManager(context)
                    layoutManager.orientation = RecyclerView.HORIZONTAL
                    itemsRecyclerView.layoutManager = layoutManager
                    itemsRecyclerView.itemAnimator = DefaultItemAnimator()
                    itemsRecyclerView.adapter = scheduleAdapter

                    itemsRecyclerView.layoutManager?.scrollToPosition(index)

                    rowView
                } else {
                    inflater.inflate(R.layout.placeholder_ui, parent, false)
                }
            }
            4 -> {
                var model = getItem(position) as? List<ChannelMinModel>
                return if (model != null) {
                    // An empty related list shows a distinct no_ui layout instead of the generic
                    // placeholder.
                    if (model.isEmpty()) {
                        inflater.inflate(R.layout.no_ui, parent, false)
                    } else {
                        val rowView = inflater.inflate(R.layout.home_list, parent, false)

                        // Configure the view for this model layout
                        val groupTitle = rowView.findViewById<TextView>(R.id.group_title)
                        groupTitle.text = "Related Videos"
                        val viewAll = rowView.findViewById<Button>(R.id.view_all)
                        // INVISIBLE keeps the button's space in the layout, so the title's
                        // position does not change.
                        viewAll.visibility = View.INVISIBLE

                        val itemsRecyclerView = rowView.findViewById<RecyclerView>(R.id.recyclerView)
                        // Cells are ordered by highest priority first. The cell size below is
                        // chosen from the first element of the unsorted list, which may not be the
                        // first cell shown.
                        val sortedByPriority = model.sortedByDescending { it.priority }
                        // For example, if that first item has isVOD true, every cell is 120x195.
                        // Otherwise every cell is 170x130.
                        val cellSize: Size = if (model.first().isVOD) {
                            Size(120, 195)
                        } else {
                            Size(170, 130)
                        }
                        // Passing this makes taps in the nested list arrive at
                        // onCellClickListener.
                        categoryAdapter = VODCategoryAdapter(context, sortedByPriority, this, cellSize)
                        val layoutManager = LinearLayoutManager(context)
                        layoutManager.orientation = RecyclerView.HORIZONTAL
                        itemsRecyclerView.layoutManager = layoutManager
                        itemsRecyclerView.itemAnimator = DefaultItemAnimator()
                        itemsRecyclerView.adapter = categoryAdapter
                        rowView
                    }
                } else {
                    inflater.inflate(R.layout.placeholder_ui, parent, false)
                }
            }
            else -> {
                return inflater.inflate(R.layout.placeholder_ui, parent, false)
            }
        }
    }

    override fun onCellClickListener(itemId: String, isVOD: Boolean) {
        // first throws NoSuchElementException when no movie has this id, so the callback below is
        // reached only for ids found in moviesList.
        moviesList.first{ it -> it.id == itemId }
        cellSelectCallback(itemId)
    }

    /**
     * Looks up a FavoriteChannels record whose channelName equals the current video's name and
     * reports whether one exists. It reports nothing when details or its data is null.
     */
    private fun isFavorite(completion: (isFavorite: Boolean, failureReason: String?) -> Unit) {
        details?.data?.let {
            // The first block runs on Realm's background thread with its own Realm instance, so
            // completion is called from that thread. The success and error blocks only log
            // messages.
            realm.executeTransactionAsync({ realm ->
                val favorite =
                    realm.where(FavoriteChannels::class.java).equalTo("channelName", it.name)
                        .findFirst()
                // A missing record means the video is not a favorite. The early return skips the
                // true completion, so the callback fires exactly once per lookup.
                if (favorite == null) {
                    completion(false, null)
                    return@executeTransactionAsync
                }
                completion(true, null)
            }, {
                Log.d(
                    "TAG",
                    "Favorite Ch Action - On Success: Date Updated Successfully!"
                )
            }, {
                Log.d(
                    "TAG",
                    "Favorite Ch Action - On Error: Error in Updating Date! $it"
                )
            })
        }


    }

    /**
     * The host assigns these callbacks. They are read only when a tap happens, and reading one
     * that was never assigned throws UninitializedPropertyAccessException.
     */
    lateinit var didSelectPlay: () -> Unit
    lateinit var didSelectResume: () -> Unit
    lateinit var didSelectFavorite: () -> Unit
    lateinit var didSelectShare: () -> Unit
    lateinit var didSelectRating: () -> Unit
    lateinit var didSelectReport: (reportView: LinearLayout) -> Unit
    /**
     * These two are assigned only when getView builds row 4 or row 3, so reading them earlier
     * throws.
     */
    lateinit var categoryAdapter: VODCategoryAdapter
    lateinit var scheduleAdapter: ScheduleListAdapter
    /**
     * Receives the id of a related-video cell once onCellClickListener has matched it in
     * moviesList.
     */
    lateinit var cellSelectCallback: (channelID: String) -> Unit

    init {
        // The inflater is set when the adapter is constructed, so it is ready before the list
        // first calls getView.
        inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }
}
