/*
 * Lists all channels of one category in a grid, either VOD items through VODViewModel or live TV
 * through ViewAllViewModel, chosen by the IS_VOD intent extra. onCreate shows a spinner, sets the
 * column count for the chosen mode, starts the fetch and observes its LiveData. The observer hides
 * the spinner, filters the results by category and mode into channelList, and binds the matching
 * adapter. Taps come back through onCellClickListener, which opens the VOD or live player. A Realm
 * instance opened when the activity is constructed is closed in onDestroy.
 */
package lorririo.com.lpsplay.ui.viewAll

import android.content.Intent
import android.os.Bundle
import android.widget.GridView
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import io.realm.Realm
import kotlin.math.roundToInt
import lorririo.com.lpsplay.R
import lorririo.com.lpsplay.dataengine.datamodel.ChannelMinModel
import lorririo.com.lpsplay.ui.PPVPlayerModule.ActivityLiveTVPlayer
import lorririo.com.lpsplay.ui.VODnTVModule.ActivityVODPlayer
import lorririo.com.lpsplay.ui.VODnTVModule.VODViewModel
import lorririo.com.lpsplay.ui.home.dataAdapters.CellClickListener
import lorririo.com.lpsplay.ui.language.dpToPx
import lorririo.com.lpsplay.util.BaseActivity
import lorririo.com.lpsplay.util.MediaType
import lorririo.com.lpsplay.util.checkIsTablet
import lorririo.com.lpsplay.util.getScreenSizeInDp
import lorririo.com.lpsplay.util.invalidateSession
import lorririo.com.lpsplay.util.showToast

class ActivityViewAll : BaseActivity(), CellClickListener {

    /**
     * Holds the last filtered result; it stays null until a 200 response arrives, and it becomes
     * null again if that response carries no data.
     */
    private var channelList : List<ChannelMinModel>? = null
    /**
     * The instance is obtained at construction rather than in onCreate, and it is paired with the
     * single close in onDestroy, since each getDefaultInstance call needs a matching close.
     */
    private var realm: Realm = Realm.getDefaultInstance()
    lateinit var viewallvm : ViewAllViewModel
    lateinit var vodvm : VODViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate( savedInstanceState )
        setContentView( R.layout.activity_show_all )

        findViewById<ImageView>(R.id.settingsBack).setOnClickListener{
            this.onBackPressed()
        }

       var category = intent.getStringExtra(this.getString(R.string.Category_Name))

        findViewById<TextView>(R.id.category_title).text = category
        // The extra defaults to false, so a missing extra shows live TV.
        var isVOD = intent.getBooleanExtra(this.getString(R.string.IS_VOD),false)

        var gridView = findViewById<GridView>(R.id.gridView_all_channels)
        gridView.apply {
            this.verticalSpacing = this@ActivityViewAll.dpToPx(16)
            this.horizontalSpacing = this@ActivityViewAll.dpToPx(16)
        }

        // Whichever observer fires hides the spinner on any result, whether it succeeded or
        // failed.
        showSpinner()

        vodvm = ViewModelProvider(this).get(VODViewModel::class.java)
        viewallvm = ViewModelProvider(this).get(ViewAllViewModel::class.java)


        if(isVOD){

            gridView.numColumns = getColumnCountForVODGridView()

            // The fetch starts before observing; LiveData delivers its latest value to a newly
            // active observer, so a result that arrives early is not lost.
            vodvm.fetchAllChannels()

            vodvm.allChannels?.observe(this, {
                hideSpinner()
                if(it?.code == 200){
                    // Results are filtered again on the client by exact category match and isVOD,
                    // so a null category matches only channels whose category is also null.
                    channelList = it.data?.filter { it.category == category && it.isVOD }
                    var adapter : ViewAllVODAdapter? = null
                    channelList?.let{
                        adapter = ViewAllVODAdapter(this,it,this)
                    }
                    // Assigning null when the data is missing clears any earlier adapter instead
                    // of keeping stale items.
                    gridView.adapter = adapter
                }  else if(checkIfUserSessionUnauthorised(it)){
                    invalidateSession(this)
                }
                else{
                    showToast(this,this.getString(R.string.network_error_general))
                }
            })

        }
        else{

            gridView.numColumns = getColumnCountForLiveTVGridView()

            // The live fetch passes the category, or an empty string when the extra is missing;
            // the result is still filtered on the client to non-VOD channels of that category.
            viewallvm.fetchAllChannels(category?:"")
            viewallvm.allChannels.observe(this, {
                hideSpinner()
                if(it?.code == 200){
                    channelList = it.data?.filter { it.category == category && !it.isVOD}

                    var adapter : ViewAllLiveTVAdapter? = null
                    channelList?.let{
                        adapter = ViewAllLiveTVAdapter(this,it,this)
                    }
                    gridView.adapter = adapter
                }  else if(checkIfUserSessionUnauthorised(it)){
                    invalidateSession(this)
                }
                else{
                    showToast(this,this.getString(R.string.network_error_general))
                }
            })
        }


    }

    /**
     * Routes by the isVod flag from the adapter: VOD ids go to ActivityVODPlayer with
     * MediaType.VOD.value, and other ids go to ActivityLiveTVPlayer with MediaType.TV.value, both
     * under the same string-resource extra keys. Unlike the a-la-carte screen, no subscription or
     * login check happens here.
     */
    override fun onCellClickListener(channelId: String, isVod: Boolean) {

        channelId?.let {
            if(isVod)
            {
                var intent = Intent(this, ActivityVODPlayer::class.java)
                intent.putExtra(this.getString(R.string.Channel_ID),it)
                intent.putExtra(this.getString(R.string.Media_ID),MediaType.VOD.value)
                startActivity(intent)
            }else{
                var intent = Intent(this,ActivityLiveTVPlayer::class.java)
                intent.putExtra(this.getString(R.string.Channel_ID),it)
                intent.putExtra(this.getString(R.string.Media_ID),MediaType.TV.value)
                startActivity(intent)
            }
        }


    }

    // One column per 136dp of screen width
    private fun getColumnCountForVODGridView() : Int {
        // Only the width, the first value of the dp pair, is used.
        var screenSize = this.getScreenSizeInDp()
        var screenWidth = screenSize.first
        var columnWidth = 136
        var count = (screenWidth/columnWidth).toDouble()
        return count.roundToInt()
    }

    private fun getColumnCountForLiveTVGridView() : Int {
        var screenSize = this.getScreenSizeInDp()
        var screenWidth = screenSize.first
        var screenHeight = screenSize.second


        // Tablets always get 4 columns; phones get 4 in landscape (width greater than height) and
        // 2 otherwise, so a 400x800dp portrait phone gets 2. Equal width and height counts as
        // portrait.
        return if(checkIsTablet()){
            4
        }else{
            if(screenWidth>screenHeight){
                4
            }else{
                2
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Closes the instance opened at construction; the field is never reassigned, so this
        // closes exactly that one.
        realm.close()
    }
}
