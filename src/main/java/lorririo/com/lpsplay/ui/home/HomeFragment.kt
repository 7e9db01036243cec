/*
 * The home screen fragment, with three tabs: VOD, live TV and live events. Each tab renders into
 * one ListView. Every tab load first fetches a banner through getBanner, then chains ViewModel
 * fetches and LiveData observers, and ends by installing a tab-specific adapter whose tap callback
 * calls checkAndPlayChannel. The content field is the state they all share: it picks the initial
 * load, the data set that checkAndPlayChannel searches, and the player activity that playContent
 * starts. Unsubscribed items go either to BaseActivity's purchase flow or, for live events, to
 * startPayment. Guest status comes from checkLogin.
 */
package lorririo.com.lpsplay.ui.home

import androidx.fragment.app.Fragment
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar
import lorririo.com.lpsplay.R
import lorririo.com.lpsplay.dataengine.datamodel.AllChannelsModel
import lorririo.com.lpsplay.dataengine.datamodel.BannerResponseModel
import lorririo.com.lpsplay.dataengine.datamodel.CategoriesResponseModel
import lorririo.com.lpsplay.dataengine.datamodel.ChannelMinModel
import lorririo.com.lpsplay.dataengine.datamodel.SharedData
import lorririo.com.lpsplay.dataengine.realmModel.UserAuthInfo
import lorririo.com.lpsplay.ui.PPVPlayerModule.ActivityLiveTVPlayer
import lorririo.com.lpsplay.ui.VODnTVModule.ActivityVODPlayer
import lorririo.com.lpsplay.ui.VODnTVModule.VODViewModel
import lorririo.com.lpsplay.ui.auth.login.LoginActivity
import lorririo.com.lpsplay.ui.favorite.ActivityFavorite
import lorririo.com.lpsplay.ui.home.dataAdapters.CellClickListener
import lorririo.com.lpsplay.ui.home.dataAdapters.HomeAdapter
import lorririo.com.lpsplay.ui.home.dataAdapters.LiveEventAdapter
import lorririo.com.lpsplay.ui.home.dataAdapters.VODAdapter
import lorririo.com.lpsplay.ui.myAccount.MyAccountActivity
import lorririo.com.lpsplay.ui.paymentHistory.PaymentViewModel
import lorririo.com.lpsplay.ui.settings.SettingsActivity
import lorririo.com.lpsplay.ui.viewAll.ActivityAlacarteAll
import lorririo.com.lpsplay.util.BaseActivity
import lorririo.com.lpsplay.util.MediaType
import lorririo.com.lpsplay.util.invalidateSession
import lorririo.com.lpsplay.util.showAlert
import lorririo.com.lpsplay.util.showToast

/**
 * Posts the action to the host activity's main thread. It is dropped silently if the fragment
 * reference is null, the fragment isn't added, or there is no activity.
 */
fun Fragment?.runOnUiThread(action: () -> Unit) {
    if (this == null) return
    if (!isAdded) return // Fragment not attached to an Activity

    activity?.runOnUiThread {
        action()
    }
}

class HomeFragment : Fragment(), CellClickListener {

    lateinit var categoryList: ListView
    private lateinit var favorite: Button
    private lateinit var headerView: LinearLayout
    private lateinit var vod: Button
    private lateinit var globalSearch: ImageView
    private lateinit var menu: ImageView
    private lateinit var dialog: BottomSheetDialog
    lateinit var vodVM: VODViewModel
    lateinit var liveTVVM: HomeViewModel
    /**
     * Resolved on first use, which needs an attached activity. The cast throws if the host is not
     * a BaseActivity.
     */
    val baseActivity by lazy { (requireActivity() as BaseActivity) }

    /**
     * The current tab. It starts at VOD and is changed only by the tab buttons.
     */
    private var content = Content.VOD

    /**
     * raw is sent as the Media_ID extra to the search screen. SERIES has no tab button and loads
     * nothing.
     */
    enum class Content(val raw: String) {
        VOD("vod"),
        SERIES("Series"),
        LiveTv("channel"),
        LiveEvent("liveEvents")
    }

    /**
     * raw is the type string passed to HomeViewModel.getBannerData.
     */
    enum class BannerType(val raw: String) {
        TV("channel"),
        VOD("vod"),
        LIVE("liveEvents")
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment


        liveTVVM = ViewModelProvider(this)[HomeViewModel::class.java]
        // Both ViewModels are scoped to this fragment, so their LiveData values outlive a
        // recreated view. onResume relies on this.
        vodVM = ViewModelProvider(this)[VODViewModel::class.java]
        val rootView = inflater.inflate(R.layout.fragment_home, container, false)
        headerView = rootView.findViewById(R.id.home_header)
        categoryList = rootView.findViewById(R.id.category_list)
        globalSearch = rootView.findViewById(R.id.global_search)
        menu = rootView.findViewById(R.id.menu)
        favorite = rootView.findViewById(R.id.FAV)
        // Lets the ListView rows, rather than views inside them, receive focus.
        categoryList.itemsCanFocus = false

        vod = rootView.findViewById(R.id.VOD)
        val tv = rootView.findViewById<Button>(R.id.TV)
        val live = rootView.findViewById<Button>(R.id.LIVE)
        val vodInsight = rootView.findViewById<View>(R.id.VOD_id)
        val tvInsight = rootView.findViewById<View>(R.id.TV_id)
        val liveInsight = rootView.findViewById<View>(R.id.LIVE_id)

        // Loads whichever tab content names. On a rebuilt view this is the last selected tab, not
        // always VOD.
        when (content) {
            Content.VOD -> fetchDataAndRenderVOD(categoryList = categoryList)
            Content.LiveTv -> fetchDataAndRenderTV(
                categoryList = categoryList
            )

            Content.LiveEvent -> fetchDataAndRenderLiveEvent(
                categoryList = categoryList
            )

            Content.SERIES -> {

            }
        }
        // The list order matches the three tab buttons. selectTab highlights one entry and clears
        // the rest.
        val tabIndicators = arrayListOf(vodInsight, tvInsight, liveInsight)
        vod.setOnClickListener {
            // A tap on the tab already shown is ignored, so it neither refetches nor adds more
            // observers.
            if (content == Content.VOD) return@setOnClickListener
            content = Content.VOD
            fetchDataAndRenderVOD( categoryList = categoryList)
            selectTab(vodInsight, tabIndicators)
        }

        tv.setOnClickListener {
            if (content == Content.LiveTv) return@setOnClickListener
            content = Content.LiveTv
            fetchDataAndRenderTV(categoryList = categoryList)
            selectTab(tvInsight, tabIndicators)
        }

        live.setOnClickListener {
            if (content == Content.LiveEvent) return@setOnClickListener
            content = Content.LiveEvent
            fetchDataAndRenderLiveEvent(categoryList = categoryList)
            selectTab(liveInsight, tabIndicators)
        }

        favorite.setOnClickListener {
            // checkLogin returns true for guests, so guests are sent to LoginActivity and
            // signed-in users to ActivityFavorite.
            if(!checkLogin()) {
                val intent = Intent(context, ActivityFavorite::class.java)
                context?.startActivity(intent)
            }
            else{
                val intent = Intent(context, LoginActivity::class.java)
                context?.startActivity(intent)
            }
        }

        menu.setOnClickListener {
            val intent = Intent(context, SettingsActivity::class.java)
            context?.startActivity(intent)
        }

        globalSearch.setOnClickListener {
            val intent = Intent(context, SearchActivity::class.java)
            // The search screen receives the current tab's raw string, for example "channel" on
            // the live TV tab.
            intent.putExtra(context?.getString(R.string.Media_ID), content.raw)
            context?.startActivity(intent)


        }

        return rootView;

    }

    /**
     * Redraws VOD from the values the ViewModel already holds, with no refetch. Rebuilding the
     * adapter picks up the current SharedData.lastWatched. Nothing happens until channel data
     * exists or when another tab is shown.
     */
    override fun onResume() {
        super.onResume()
        val categories = vodVM.categories?.value
        val allChannels = vodVM.allChannels?.value
        val bannerResponse = liveTVVM.bannerData?.value
        if(content == Content.VOD && allChannels != null) {
            drawVOD(bannerResponse = bannerResponse, allChannels = allChannels, categories = categories)
        }
    }

    /**
     * No-op once the fragment is detached. Otherwise it resets every indicator to transparent and
     * then paints the current one live_red.
     */
    private fun selectTab(current: View, tabIndicators: ArrayList<View>) {
        val context = context ?: return
        for (view in tabIndicators) {
            view.background = AppCompatResources.getDrawable(context, R.color.transparent)
        }
        current.background = AppCompatResources.getDrawable(context, R.color.live_red)
    }

    /**
     * Runs banner, then categories, then all channels, then à-la-carte groups. Each step is
     * fetched and observed inside the previous step's callback, and the spinner stays up until
     * categories fail or channels arrive.
     */
    fun fetchDataAndRenderTV(categoryList: ListView) {
        baseActivity.showSpinner()
        getBanner(BannerType.TV.raw) { bannerResponse ->
            liveTVVM.fetchCategories()
            liveTVVM.categories.observe(viewLifecycleOwner, Observer {
                // A failed category load stops the chain. An unauthorised session is invalidated;
                // any other failure shows a toast.
                if (it == null || it.code != 200) {
                    baseActivity.hideSpinner()
                    if(baseActivity.checkIfUserSessionUnauthorised(it)) {
                        invalidateSession(baseActivity)
                    } else {
                        showToast(baseActivity, "Something went wrong. Please try again later.")
                    }
                    return@Observer
                }
                // Channels are requested only after a successful category response.
                liveTVVM.fetchAllChannels()
                liveTVVM.allChannels.observe(viewLifecycleOwner, { channels ->
                    baseActivity.hideSpinner()
                    if (channels != null && channels.code == 200) {
                        // Keeps only the categories whose "name" appears as some channel's
                        // category. Example: channels in News and Sports, with categories News,
                        // Movies and Sports, leaves News and Sports.
                        if (it.list!=null && channels.hasData()) {
                            val filterList =
                                channels.data?.mapNotNull { channel -> channel.category }
                            val categories = it.list?.filter { filterList?.contains(it["name"]) == true }
                            // If no category has channels, an alert is shown. Its OK runs the
                            // whole TV load again, banner included.
                            if (categories.isNullOrEmpty()) {
                                showAlert(baseActivity, getString(R.string.no_content_error), true) {
                                    if (it) fetchDataAndRenderTV(categoryList = categoryList)
                                }
                                return@observe
                            }
                            // Built from the filtered categories, the full channel list and the
                            // banner from the first step.
                            val cellAdapter = HomeAdapter(
                                requireContext(),
                                categories,
                                channels.data!!,
                                bannerResponse
                            )
                            categoryList.adapter = cellAdapter
                            // Channel taps go through the subscription check before anything
                            // plays.
                            cellAdapter.cellSelectCallback = { channelId ->
                                checkAndPlayChannel(channelId)
                            }
                            // The à-la-carte groups follow the category rows
                            cellAdapter.groupClickListener = alacarteGroupListener
                            // The groups are fetched only after the list is shown. When they
                            // arrive the adapter is refreshed, and null data sets its groups to
                            // null.
                            liveTVVM.fetchAlacarteData()
                            liveTVVM.alacarteData.observe(viewLifecycleOwner) { groups ->
                                cellAdapter.alacarteGroups = groups?.data
                                cellAdapter.notifyDataSetChanged()
                            }

                        }
                    }
                    else {
                        // A failed channel response invalidates an unauthorised session. Otherwise
                        // an alert offers a retry, which reruns the whole TV chain from the
                        // banner.
                        if(baseActivity.checkIfUserSessionUnauthorised(channels)) {
                            invalidateSession(baseActivity)
                        } else {
                            showAlert(baseActivity, getString(R.string.network_error_general), true) {
                                if (it) fetchDataAndRenderTV(categoryList = categoryList)
                            }
                        }
                    }
                })

            })
        }

    }

    // A tap on an à-la-carte group opens its channels in ActivityAlacarteAll
    private val alacarteGroupListener = object : CellClickListener {
        // Only liveTVVM.alacarteData is searched, so a tap before that data arrives leaves the
        // selection null.
        override fun onCellClickListener(id: String, isVOD: Boolean) {
            // The selected group is stored in SharedData, and its name is sent in the intent under
            // the Alacarte_Group_Name key.
            SharedData.selecetdAlacarteGroup = liveTVVM.alacarteData.value?.getAlacarteGroupFor(id)
            val intent = Intent(context, ActivityAlacarteAll::class.java)
            intent.putExtra(getString(R.string.Alacarte_Group_Name), SharedData.selecetdAlacarteGroup?.groupName)
            startActivity(intent)
        }
    }

    /**
     * Runs banner, then categories, then all channels. Categories are not checked here; drawVOD
     * validates both results once channels arrive, or a toast is shown if they are null.
     */
    private fun fetchDataAndRenderVOD(categoryList: ListView) {
        baseActivity.showSpinner()
        getBanner(BannerType.VOD.raw, { bannerResponse ->
            vodVM.fetchCategories()
            vodVM.categories?.observe(viewLifecycleOwner, { categories ->
                vodVM.fetchAllChannels()
                vodVM.allChannels?.observe(
                    viewLifecycleOwner,
                    Observer { allChannelsModel ->
                        baseActivity.hideSpinner()
                        if (allChannelsModel != null) {
                            drawVOD(bannerResponse, allChannelsModel, categories)
                        } else {
                            showToast(baseActivity, getString(R.string.network_error_general))
                        }
                    })

            })

        })
    }

    /**
     * Also called from onResume with cached values. It does nothing unless channels came back with
     * code 200, data is present and categories are non-null.
     */
    fun drawVOD(
        bannerResponse: BannerResponseModel?,
        allChannels: AllChannelsModel?,
        categories: CategoriesResponseModel?
    ) {
        if (allChannels != null && allChannels.code == 200) {
            if (categories?.list!=null && allChannels.hasData()) {
                // distinct() removes repeated category names before filtering, which uses the same
                // name match as the TV tab.
                val filterList =
                    allChannels.data?.mapNotNull { channel -> channel.category }?.distinct()
                val list =
                    categories.list?.filter { filterList?.contains(it["name"]) == true }
                // Ends here with a toast when no category has content. The early return returns
                // showToast's result.
                if (list.isNullOrEmpty()) return showToast(baseActivity, getString(R.string.no_content_error))
                if (allChannels.hasData()) {
                    // Besides categories, channels and banner, the adapter gets
                    // SharedData.lastWatched for its continue-watching entry.
                    val cellAdapter = VODAdapter(
                        requireContext(),
                        list,
                        allChannels.data!!,
                        bannerResponse,
                        SharedData.lastWatched
                    )
                    categoryList.adapter = cellAdapter

                    cellAdapter.cellSelectCallback = { channelId ->
                        checkAndPlayChannel(channelId)
                    }

                    // Passes the saved playback time. playContent uses it only to decide whether
                    // to attach lastWatched to the player intent.
                    cellAdapter.continueWatchCallback = { channelId ->
                        checkAndPlayChannel(channelId, SharedData.lastWatched?.playbackTime)
                    }
                    // Shown only to signed-in users whose account SharedData marks as expired. The
                    // snackbar is anchored on the VOD button, and its Recharge action opens
                    // MyAccountActivity.
                    if(!checkLogin()) {
                        if (SharedData.isExpired) {
                            val snack = Snackbar.make(
                                vod,
                                "Account Expired. Please recharge now.", Snackbar.LENGTH_LONG
                            )

                            snack.setAction("Recharge") {
                                startActivity(Intent(context, MyAccountActivity::class.java))
                            }
                            snack.show()

                        }
                    }
                }
            }
        }
    }

    /**
     * Runs banner, then the live event list. Here the spinner is given the activity explicitly.
     */
    private fun fetchDataAndRenderLiveEvent(categoryList: ListView) {
        baseActivity.showSpinner(requireActivity())
        getBanner(BannerType.LIVE.raw) { bannerResponse ->
            liveTVVM.fetchLiveEventList()
            liveTVVM.liveEventData.observe(viewLifecycleOwner, {
                baseActivity.hideSpinner()
                // Null event data, including a null response, ends in a general network-error
                // toast.
                if (it?.data != null) {
                    val cellAdapter =
                        LiveEventAdapter(requireContext(), it.data!!, bannerResponse)
                    categoryList.adapter = cellAdapter
                    cellAdapter.cellSelectCallback = { channelId ->
                        checkAndPlayChannel(channelId)
                    }
                }
                else showToast(baseActivity, getString(R.string.network_error_general))

            })
        }
    }

    /**
     * The isVOD flag is ignored; the current tab decides where the channel is looked up.
     */
    override fun onCellClickListener(
        channelId: String,
        isVOD: Boolean
    ) {
        dialog.dismiss()
        checkAndPlayChannel(channelId)
    }

    /**
     * Shows the spinner first; each branch below hides it. If no channel matches the id in the
     * current tab's data, only the spinner is hidden.
     */
    private fun checkAndPlayChannel(channelId: String, playbackTime: Long? = null) {
        baseActivity.showSpinner()
        var channelMinModel: ChannelMinModel? = null
        var isLivEvent = false
        // Looks the id up in the data of the tab currently shown. SERIES finds nothing.
        when(content) {
            Content.VOD -> {
                channelMinModel = vodVM.allChannels?.value?.getChannelbyID(channelId)
            }
            Content.SERIES -> {

            }
            Content.LiveTv -> {
                channelMinModel = liveTVVM.allChannels.value?.getChannelbyID(channelId)
            }
            Content.LiveEvent -> {
                channelMinModel = liveTVVM.liveEventData.value?.getChannelbyID(channelId)
                isLivEvent = true
            }
        }
        channelMinModel?.let { channel ->
            channel.isSubscribed {
                if(it) {
                    baseActivity.hideSpinner()
                    playContent(channelId,playbackTime)
                } else {
                    // An unsubscribed live event asks for confirmation at its price for 30 days,
                    // then goes to startPayment. Other content uses BaseActivity.purchaseChannel.
                    if (content == Content.LiveEvent) {
                        baseActivity.hideSpinner()
                        showAlert(baseActivity, "Do you want to subscribe to this channel for \u20b9 ${channel.price} for 30 days ? ", true) {
                            if(it) {
                                startPayment(channel)
                            }
                        }
                    } else {
                        baseActivity.purchaseChannel(channel,isLivEvent) {
                            if(it) {
                                (categoryList.adapter as? BaseAdapter)?.notifyDataSetChanged()
                                playContent(channelId,playbackTime)
                            }
                            baseActivity.hideSpinner()
                        }
                    }
                }
            }
        } ?: baseActivity.hideSpinner()

    }
    
    /**
     * Guests are sent to login first. The payment config decides between subscribing directly and
     * taking a real payment first.
     */
    fun startPayment (media : ChannelMinModel) {
        if (checkLogin()) return baseActivity.navigateToLogin() // a guest logs in first
        val paymentViewModel = ViewModelProvider(this)[PaymentViewModel::class.java]
        paymentViewModel.getPaymentConfig_2()
        paymentViewModel.paymentConfig.observe(viewLifecycleOwner) { paymentConfig ->
            val isFake = paymentConfig?.data?.isFake ?: false
            // The config's flag is kept in SharedData; a missing config or flag counts as false.
            SharedData.fakePayment = isFake
            if (isFake) {
                baseActivity.subscribe(media,true) {
                    if (it) playContent(media.id!!)
                }
            }
            else {
                // The listener is set before makePayment starts, so the payment result has a
                // handler to reach.
                baseActivity.paymentListener = { status, orderID ->
                    runOnUiThread { baseActivity.hideSpinner() }
                    if (status && orderID != null) {
                        baseActivity.showSpinner()
                        baseActivity.subscribe(media,true) {
                            runOnUiThread { baseActivity.hideSpinner() }
                            if (it) playContent(media.id!!)
                        }
                    } else {
                        showToast(baseActivity, "Payment was un successful")
                    }
                }
                baseActivity.makePayment(media.price)
            }
        }

    }

    /**
     * VOD and live events both open ActivityVODPlayer and differ only in their Media_ID value.
     * Live TV opens ActivityLiveTVPlayer. SERIES opens nothing.
     */
    fun playContent(channelId: String, playbackTime : Long? = null) {
        when (content) {
            Content.VOD -> {
                val intent = Intent(context, ActivityVODPlayer::class.java)
                intent.putExtra(
                    context?.getString(R.string.Channel_ID),
                    channelId
                )
                intent.putExtra(context?.getString(R.string.Media_ID), MediaType.VOD.value)
                // The playbackTime value itself is not put into the intent; when it is non-null,
                // the whole lastWatched record is sent instead.
                if(playbackTime!=null) intent.putExtra(context?.getString(R.string.Last_Watched), SharedData.lastWatched)
                context?.startActivity(intent)
            }
            Content.SERIES -> {

            }
            Content.LiveTv -> {
                val intent = Intent(context, ActivityLiveTVPlayer::class.java)
                intent.putExtra(
                    context?.getString(R.string.Channel_ID),
                    channelId
                )
                intent.putExtra(context?.getString(R.string.Media_ID), MediaType.TV.value)

                context?.startActivity(intent)
            }
            Content.LiveEvent -> {
                val intent = Intent(context, ActivityVODPlayer::class.java)
                intent.putExtra(
                    context?.getString(R.string.Channel_ID),
                    channelId
                )
                intent.putExtra(context?.getString(R.string.Media_ID), MediaType.LIVE.value)
                context?.startActivity(intent)
            }
        }
    }

    /**
     * Requests the banner of the given type and runs completion each time bannerData emits, which
     * starts the rest of a tab's chain. If bannerData is null, completion never runs.
     */
    private fun getBanner(type: String ,completion: ((BannerResponseModel)->Unit)) {
        liveTVVM.getBannerData(type)
        liveTVVM.bannerData?.let { listModel ->
            listModel.observe(viewLifecycleOwner, {
                completion(it)
            })
        }
    }

    // Returns true when the user is not logged in (guest).
    private fun checkLogin(): Boolean {
        // A fresh UserAuthInfo is created on every call, so the result reflects the stored login
        // state at that moment.
        var isGuestUser = false
        val userData = UserAuthInfo()
        if(!userData.isUserAuthorised()) {
            isGuestUser = true
        }
        return isGuestUser
    }

}
