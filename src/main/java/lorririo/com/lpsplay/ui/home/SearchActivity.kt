/*
 * Shows a searchable grid of live TV channels, video-on-demand items or live events, chosen by the
 * Media_ID string in the launching intent. onCreate reads that string, loads the matching list
 * from a view model into dataSource, and shows it unfiltered. Each change to the search text
 * filters dataSource again and swaps in a new adapter. A tapped cell comes back through
 * onCellClickListener, and the same Media_ID value picks which player opens and which media type
 * is passed to it.
 */
package lorririo.com.lpsplay.ui.home

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.GridView
import android.widget.ImageView
import android.widget.SearchView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import lorririo.com.lpsplay.R
import lorririo.com.lpsplay.dataengine.datamodel.ChannelMinModel
import lorririo.com.lpsplay.ui.PPVPlayerModule.ActivityLiveTVPlayer
import lorririo.com.lpsplay.ui.VODnTVModule.ActivityVODPlayer
import lorririo.com.lpsplay.ui.VODnTVModule.VODViewModel
import lorririo.com.lpsplay.ui.home.dataAdapters.CellClickListener
import lorririo.com.lpsplay.ui.language.dpToPx
import lorririo.com.lpsplay.ui.viewAll.ViewAllLiveTVAdapter
import lorririo.com.lpsplay.ui.viewAll.ViewAllVODAdapter
import lorririo.com.lpsplay.util.BaseActivity
import lorririo.com.lpsplay.util.MediaType
import lorririo.com.lpsplay.util.checkIsTablet
import lorririo.com.lpsplay.util.getScreenSizeInDp

/**
 * Registers itself as the adapters' CellClickListener, so taps on grid cells come back to this
 * activity.
 */
class SearchActivity : BaseActivity(), CellClickListener {
    lateinit var gridView: GridView
    var mediaID: String? = null
    /**
     * Holds the latest list from the view model; every keystroke filters this list rather than
     * fetching again.
     */
    var dataSource: List<ChannelMinModel>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        // A missing extra becomes "", which matches no branch below, so nothing is fetched, shown
        // or playable.
        mediaID = intent.getStringExtra(getString(R.string.Media_ID)) ?: ""
        gridView = findViewById(R.id.gridView_all_channels)
        gridView.verticalSpacing = dpToPx(this, 16)
        gridView.horizontalSpacing = dpToPx(this, 16)
        findViewById<ImageView>(R.id.settingsBack).setOnClickListener {
            onBackPressed()
        }

        mediaID?.let {
            fetchDataSource(it)
        }

        val searchView = findViewById<SearchView>(R.id.searchView)
        searchView.setOnQueryTextListener(object: SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // Returning false lets the SearchView run its default submit action; filtering
                // happens only on text change.
                return false
            }

            // Empty text hides the grid. Any other text re-filters, even before data arrives; a
            // null dataSource then leaves the grid with no adapter.
            override fun onQueryTextChange(newText: String): Boolean {
                newText.let {
                    if (it == "") {
                        gridView.visibility = View.INVISIBLE
                    }
                    if (it != "") dataSource.let {
                        gridView.visibility = View.VISIBLE
                        renderData(newText)
                    }
                }
                return false
            }

        })
    }

    private fun fetchDataSource(mediaID: String) {
        when (mediaID) {
            "liveEvents" -> {
                val model = ViewModelProvider(this).get(HomeViewModel::class.java)
                model.fetchLiveEventList()
                // Each emission hides the spinner, stores the list, sets the column count and
                // shows the full list, replacing any filtered view already on screen.
                model.liveEventData.observe(this, Observer {
                    hideSpinner()
                    dataSource = it?.data
                    gridView.numColumns = getColumnCountForVODGridView()
                    renderData(null)
                })
            }
            "vod" -> {
                val model = ViewModelProvider(this).get(VODViewModel::class.java)
                model.fetchAllChannels()
                // The safe call means no observer is added when allChannels is null, and the grid
                // stays empty.
                model.allChannels?.observe(this, Observer {
                    hideSpinner()
                    dataSource = it?.data
                    gridView.numColumns = getColumnCountForVODGridView()
                    renderData(null)
                })
            }
            "channel" -> {
                val model = ViewModelProvider(this).get(HomeViewModel::class.java)
                model.fetchAllChannels()
                model.allChannels.observe(this, Observer {
                    hideSpinner()
                    dataSource = it?.data
                    gridView.numColumns = getColumnCountForLiveTVGridView()
                    renderData(null)
                })
            }
        }
    }

    private fun renderData(query: String?) {
        when(mediaID) {
            "channel" -> {
                gridView.visibility = View.VISIBLE
                // The match is a case-insensitive substring: "news" matches "World News". A null
                // query keeps every item, and items with no name drop out once a query is set.
                val searchedList = dataSource?.filter {
                    query == null || it.name?.lowercase()?.contains(query.lowercase()) == true
                }
                gridView.adapter = searchedList?.let { ViewAllLiveTVAdapter(this, it, this) }
            }
            "vod", "liveEvents" -> {
                gridView.visibility = View.VISIBLE
                val searchedList = dataSource?.filter {
                    query == null || it.name?.lowercase()?.contains(query.lowercase()) == true
                }
                gridView.adapter = searchedList?.let { ViewAllVODAdapter(this, it, this) }
            }
        }
    }

    /**
     * isVOD is ignored; the player is chosen from mediaID alone.
     */
    override fun onCellClickListener(channelId: String, isVOD: Boolean) {
        playContent(channelId)
    }

    private fun playContent(channelId: String) {
        when (mediaID) {
            "channel" -> {
                Intent(this, ActivityLiveTVPlayer::class.java).let {
                    it.putExtra(getString(R.string.Channel_ID), channelId)
                    it.putExtra(getString(R.string.Media_ID), MediaType.TV.value)
                    startActivity(it)
                }
            }
            "vod" -> {
                Intent(this, ActivityVODPlayer::class.java).let {
                    it.putExtra(getString(R.string.Channel_ID), channelId)
                    // The player receives MediaType's "vod" or "live" under Media_ID to tell the two
                    // content kinds apart.
                    it.putExtra(getString(R.string.Media_ID), MediaType.VOD.value)
                    startActivity(it)
                }
            }
            "liveEvents" -> {
                // Live events open the VOD player, but with the LIVE media type instead of VOD.
                Intent(this, ActivityVODPlayer::class.java).let {
                    it.putExtra(getString(R.string.Channel_ID), channelId)
                    it.putExtra(getString(R.string.Media_ID), MediaType.LIVE.value)
                    startActivity(it)
                }
            }
        }
    }

    // One column per 136dp of screen width
    private fun getColumnCountForVODGridView(): Int {
        getScreenSizeInDp(this).also {
            // Integer division truncates: 411dp gives 411 / 136 = 3 columns.
            return (it.first / 136)
        }
    }

    // Four columns on tablets or in landscape, otherwise two
    private fun getColumnCountForLiveTVGridView(): Int {
        getScreenSizeInDp(this).also {
            return if (checkIsTablet(this) || it.first > it.second) {
                4
            } else {
                2
            }
        }
    }
}
