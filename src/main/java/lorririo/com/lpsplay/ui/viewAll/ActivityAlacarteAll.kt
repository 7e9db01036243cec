/*
 * Shows every channel of the a-la-carte group held in SharedData.selecetdAlacarteGroup as a grid,
 * with a bottom bar that either reports the whole group as subscribed or offers it for purchase.
 * onCreate builds the grid and the bar from that shared group. The subscribe button drives
 * AlacarteAllViewModel, whose LiveData result either refreshes the grid, ends the session or shows
 * a toast. onCellClickListener reads the same shared group so that playback depends on
 * subscription and login.
 */
package lorririo.com.lpsplay.ui.viewAll

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import lorririo.com.lpsplay.R
import lorririo.com.lpsplay.dataengine.datamodel.ChannelMinModel
import lorririo.com.lpsplay.dataengine.datamodel.SharedData
import lorririo.com.lpsplay.dataengine.realmModel.UserAuthInfo
import lorririo.com.lpsplay.ui.PPVPlayerModule.ActivityLiveTVPlayer
import lorririo.com.lpsplay.ui.home.dataAdapters.CellClickListener
import lorririo.com.lpsplay.ui.language.dpToPx
import lorririo.com.lpsplay.util.BaseActivity
import lorririo.com.lpsplay.util.MediaType
import lorririo.com.lpsplay.util.invalidateSession
import lorririo.com.lpsplay.util.showToast

class ActivityAlacarteAll : BaseActivity(), CellClickListener{

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate( savedInstanceState )
        setContentView( R.layout.activity_show_all_alacarte )

        // The group name arrives as an intent extra keyed by a string resource; if it is absent,
        // the title TextView is given null and shows nothing.
        val groupName = intent.getStringExtra(this.getString(R.string.Alacarte_Group_Name))

        findViewById<TextView>(R.id.category_title).text = groupName

        findViewById<ImageView>(R.id.settingsBack).setOnClickListener{
            this.onBackPressed()
        }


        var gridView = findViewById<GridView>(R.id.gridView_all_channels)
        gridView.apply {
            this.verticalSpacing = this@ActivityAlacarteAll.dpToPx(16)
            this.horizontalSpacing = this@ActivityAlacarteAll.dpToPx(16)
        }

        val alacarteGroup = SharedData.selecetdAlacarteGroup

        // If the shared group or its channel list is null, this whole block is skipped: the grid
        // gets no adapter and the bottom bar keeps its layout defaults.
        alacarteGroup?.channels?.let{
            var adapter = ViewAllLiveTVAdapter(this,it,this)
            gridView.adapter = adapter


            var bottomLay = findViewById<LinearLayout>(R.id.bottom_view)
            var subscribeButton = findViewById<Button>(R.id.subscribe)

            var subscribedChannels = arrayListOf<ChannelMinModel>()

            it.forEach {
                if(it.isSubscribed())
                    subscribedChannels.add(it)
            }


            // Only the counts are compared; for example, 5 channels with 3 subscribed gives 3 !=
            // 5, so the price and an active subscribe button are shown.
            if (subscribedChannels.size == it.size){

                // Everything is already subscribed, so collapse the subscribe button
                subscribeButton.apply {
                    // Reassigning layoutParams makes the width change take effect; the button
                    // stays in the hierarchy but takes no space.
                    val params = layoutParams
                    params.width = 0
                    layoutParams = params
                }

                findViewById<TextView>(R.id.title).text = "Total ${it.size} channels"
                findViewById<TextView>(R.id.description).text = "All channels or Group is subscribed."
            }else{
                findViewById<TextView>(R.id.title).text = "Total ${it.size} channels"
                // The text shows the rupee sign, the price from groupAmount and a fixed 30-day
                // period.
                findViewById<TextView>(R.id.description).text = "\u20b9 ${alacarteGroup.groupAmount} for 30 days"

                subscribeButton.setOnClickListener {

                    // ViewModelProvider returns the same AlacarteAllViewModel for this activity on
                    // every tap, so repeated taps reuse one view model and its subscribe LiveData.
                    var viewModel = ViewModelProvider(this).get(AlacarteAllViewModel::class.java)
                    viewModel.subscribe(alacarteGroup.groupID)


                    viewModel.subscribe.observe(this, {
                        // The button is hidden and the grid redrawn only inside
                        // getActiveSubscription's callback, after that call completes; a
                        // session-unauthorised response goes to invalidateSession, and any other
                        // result only shows a toast.
                        if(it?.code == 200){

                            getActiveSubscription {
                                subscribeButton.visibility = View.INVISIBLE
                                adapter.notifyDataSetChanged()
                            }


                        } else if(checkIfUserSessionUnauthorised(it)){
                            invalidateSession(this)
                        }
                        else{
                            showToast(this,"Failed to subscribe to group, Tray again")
                        }
                    })

                }

            }


        }


    }

    /**
     * The tapped id is looked up in the same shared group, and ids not found there are ignored.
     * The subscription result comes back through a callback, and only a subscribed channel
     * together with an authorised user opens the live TV player.
     */
    override fun onCellClickListener(channelId: String, isVod: Boolean) {
        var alacarteGroup = SharedData.selecetdAlacarteGroup
        alacarteGroup?.getChannelbyID(channelId)?.let{ channel ->
            channel.isSubscribed {
                if(it){
                    // Subscription is checked before login, so an unauthorised user who taps a
                    // subscribed channel is sent to login rather than shown the not-subscribed
                    // toast.
                    if(UserAuthInfo().isUserAuthorised().not()){
                        navigateToLogin()
                        return@isSubscribed
                    }

                    var intent = Intent(this,ActivityLiveTVPlayer::class.java)
                    intent.putExtra(this.getString(R.string.Channel_ID),channelId)
                    // The player receives the channel id and MediaType.TV.value under
                    // string-resource keys.
                    intent.putExtra(this.getString(R.string.Media_ID),MediaType.TV.value)
                    startActivity(intent)

                }else{
                    showToast(this, "You have not subscribed to ${channel.name} or this alacarte group.")
                }

            }
        }


    }

}
