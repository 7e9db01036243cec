/*
 * Backs the live TV player screen. Each fetch method builds a request model, sends it with the
 * stored cookie through ServiceRequest, and stores the returned LiveData in a public field. Every
 * call replaces its field with a new LiveData, so observers must attach after the matching fetch;
 * reading a field before its fetch throws. Channel data also moves into Realm: processResponse
 * saves a successful channel as recently viewed, and the favourite methods read or toggle a local
 * record keyed by channel name. The shared Realm instance stays open until onCleared closes it.
 */
package lorririo.com.lpsplay.ui.PPVPlayerModule

import android.app.Application
import android.content.Context
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.realm.Realm
import io.realm.kotlin.where
import java.util.Date
import lorririo.com.lpsplay.R
import lorririo.com.lpsplay.dataengine.datamodel.AllChannelsModel
import lorririo.com.lpsplay.dataengine.datamodel.ChannelForCategoryRequestModel
import lorririo.com.lpsplay.dataengine.datamodel.ChannelRequestModel
import lorririo.com.lpsplay.dataengine.datamodel.ChannelResponse
import lorririo.com.lpsplay.dataengine.datamodel.ChannelResponseModel
import lorririo.com.lpsplay.dataengine.datamodel.FavoriteRequestModel
import lorririo.com.lpsplay.dataengine.datamodel.LastWatchedRequestModel
import lorririo.com.lpsplay.dataengine.datamodel.LastWatchedResponseModel
import lorririo.com.lpsplay.dataengine.datamodel.MediaPlaybackResponseModel
import lorririo.com.lpsplay.dataengine.datamodel.RatingRequestModel
import lorririo.com.lpsplay.dataengine.datamodel.RatingResponseModel
import lorririo.com.lpsplay.dataengine.datamodel.ReportRequestModel
import lorririo.com.lpsplay.dataengine.datamodel.ReportResponseModel
import lorririo.com.lpsplay.dataengine.datamodel.UserBalanceRequestModel
import lorririo.com.lpsplay.dataengine.datamodel.UserBalanceResponseModel
import lorririo.com.lpsplay.dataengine.datamodel.VideoInfoRequestModel
import lorririo.com.lpsplay.dataengine.datamodel.VideoInfoResponseModel
import lorririo.com.lpsplay.dataengine.realmModel.FavoriteChannels
import lorririo.com.lpsplay.dataengine.realmModel.RecentlyViewed
import lorririo.com.lpsplay.network.ServiceRequest
import lorririo.com.lpsplay.util.Utility

open class LiveTVPlayerViewModel(application: Application): AndroidViewModel(application), MediaDetailsFetcher {
    /**
     * This default Realm is opened on the thread that builds the view model. The async
     * transactions below use their own instance, passed in as the block parameter.
     */
    private var realm = Realm.getDefaultInstance()
    lateinit var channel : LiveData<ChannelResponseModel>
    lateinit var categoryChannels : LiveData<AllChannelsModel>
    lateinit var mediaPlayback: LiveData<MediaPlaybackResponseModel>
    lateinit var userBalanceData: LiveData<UserBalanceResponseModel>
    lateinit var reportResponse: LiveData<ReportResponseModel>
    lateinit var videoInfoResponse:LiveData<VideoInfoResponseModel>
    lateinit var ratingResponse: LiveData<RatingResponseModel>
    lateinit var lastWatchResponse: LiveData<LastWatchedResponseModel>
    /**
     * Application context, used only to look up the notification key string resource.
     */
    private var mContext: Context = getApplication<Application>().applicationContext

    override fun onCleared() {
        super.onCleared()
        realm.close()
    }

    override fun fetchChannelDetails(id: String?) {
        val model = ChannelRequestModel(id)
        channel = ServiceRequest().getChannelDetails(Utility().fetchCookie(), model)
    }
    override fun getChannelsForCategory(category: String) {
        val model = ChannelForCategoryRequestModel(category = category)
        categoryChannels = ServiceRequest().getChannelsForCategory(Utility().fetchCookie(), model)
    }
    override fun fetchMediaPlaybackDetails(id: String?) {
        val model = ChannelRequestModel(id)
        mediaPlayback = ServiceRequest().geMediaPlaybackResponse(Utility().fetchCookie(), model)
    }
    override fun getUserBalance(){
        val model = UserBalanceRequestModel()
        userBalanceData = ServiceRequest().getUserBalance(Utility().fetchCookie(), model)
    }

    override fun submitReport(videoID: String, report:String) {
        val model = ReportRequestModel(videoId = videoID, comment = report )
        reportResponse = ServiceRequest().fileReport(Utility().fetchCookie(), model)
        // Also replaces videoInfoResponse with a fresh per-user info request for the same video.
        getUserInfoForVideo(videoID)
    }

    override fun submitRating(videoID: String, rating:Int) {
        val model = RatingRequestModel(videoId = videoID, rating = rating)
        ratingResponse = ServiceRequest().postRating(Utility().fetchCookie(), model)
        // Refreshes videoInfoResponse the same way as submitReport does.
        getUserInfoForVideo(videoID)
    }

    fun getUserInfoForVideo(id: String) {
        val model = VideoInfoRequestModel(videoId = id)
        videoInfoResponse = ServiceRequest().getVideoInfoForUser(Utility().fetchCookie(), model)
    }

    fun postLastWatchResponse(id: String, watchedTime: Int, watchedPercentage: Int) {
        val model = LastWatchedRequestModel(videoId = id, watchedTime = watchedTime, watchedPercentage = watchedPercentage)
        lastWatchResponse = ServiceRequest().postLastWatchProgress(Utility().fetchCookie(), model)
    }

    /**
     * Builds channel from the recently viewed record whose time field equals id, so id is compared
     * with a stored timestamp string. isHD becomes true only when the stored value is 1.
     */
    fun fetchChannelDetailsFromRealm(id: String?){
        val channel =
            realm.where<RecentlyViewed>().equalTo("time", id).findFirst()
        channel?.let {
            val data = ChannelResponse(it.id,it.name,it.category,null,
                it.isHD==1,it.logoUrl,it.thumbLogoUrl,"",it.priority,it.isVOD,
                it.maturityRating,it.contentAdvisory,it.shortDesc,it.bannerUrl,
                it.rating, it.ratingCount)
            this.channel = MutableLiveData(ChannelResponseModel(data, 200,"Success"))
        }?: run {
            // With no matching record, channel still reports code 200 but carries null data, so
            // callers must check data rather than the code.
            this.channel = MutableLiveData(ChannelResponseModel(null, 200,"Success"))
        }
    }

    /**
     * Example: code 210 calls userStatus(false) without saving. Code 200 saves the channel as
     * recently viewed, then calls userStatus(true). Any other code, such as 500, never calls the
     * callback.
     */
    fun processResponse(response: ChannelResponseModel, userStatus: (Boolean) -> Unit){
        when(response.code){
            210 -> {
                userStatus(false)
            }
            200 -> {
                saveChannel()
                userStatus(true)
            }else -> {}
        }
    }

    /**
     * Records the current channel as recently viewed, keyed by name. An existing record only has
     * its time reset to the current epoch milliseconds as a string; otherwise a new record is
     * configured from the response. If channel holds no data, the !! throws inside the transaction
     * and the error callback logs it.
     */
    fun saveChannel(){
        val response = channel.value?.data
        realm.executeTransactionAsync ({ theRealm ->
            val channel =
                theRealm.where<RecentlyViewed>().equalTo("name", response!!.name).findFirst()
            if (channel == null) {
                // Create an object
                val channelData: RecentlyViewed = theRealm.createObject(RecentlyViewed::class.java)
                channelData.configureWith(response, Date().time.toString())
            } else {
                channel.time = Date().time.toString()
            }
        },{
            Log.d("TAG", "Recent Ch - On Success: Date Updated Successfully!")
        }, {
            Log.d("TAG", "Recent Ch - On Error: Error in Updating Date! 4")
        })
    }

    /**
     * A missing value counts as enabled. Only no stored value or the string "true" returns true,
     * so "false" or any other value disables notifications.
     */
    fun getNotificationPreference(): Boolean{
        val preference = Utility().fetchProperty(mContext.getString(R.string.notification_key))
        return preference == null || preference == "true"
    }

    /**
     * Reports through completion whether a favourite record exists for the current channel's name.
     * Completion runs inside the async transaction on Realm's background thread, not on the
     * caller's thread.
     */
    fun isFavoriteChannel(completion: (isFavChannel: Boolean) -> Unit){
        val response = channel.value?.data
        // The name is read here on the calling thread, before the block runs elsewhere.
        var name = response?.name

        realm.executeTransactionAsync ({ realm ->
            val channel =
                realm.where<FavoriteChannels>().equalTo("channelName", name).findFirst()
            if (channel == null) {
                completion(false)
            } else {
                completion(true)
            }
        },{
            Log.d("TAG", "Favorite Ch Chk - On Success: Successful transaction, isFavoriteChannel ")
        }, { error ->
            Log.d("TAG", "Favorite Ch Chk - On Error, Unable to find fav channel, " + error.toString() )
        })
    }

    /**
     * Toggles the current channel's favourite state. An existing record is deleted and a remove
     * request is sent; otherwise a record is created with mediaType and an add request is sent. If
     * channel holds no data, nothing happens and completion is never called.
     */
    fun favoriteAction(mediaType: String, completion: (isFavChannel: Boolean, error: String?) -> Unit) {

        val responseData = channel.value?.data
        responseData?.let { data ->
            realm.executeTransactionAsync({ realmObj ->
                var isInFavorite = false
                val channel = realmObj.where<FavoriteChannels>().equalTo("channelName",
                    data.name).findFirst()
                val model = FavoriteRequestModel(id = data.id)
                if (channel != null) { //already in favorite
                    channel.deleteFromRealm()
                    // The server call is made only when a session cookie is stored; the local
                    // record changes either way.
                    Utility().fetchProperty("Session_Cookie")?.let {
                        ServiceRequest().removeFavorite(it, model)
                    }
                    isInFavorite = false
                } else { //not yet in favorite list
                    val offlineChannelData = realmObj.createObject(FavoriteChannels::class.java)
                    offlineChannelData.configure(data, mediaType)
                    Utility().fetchProperty("Session_Cookie")?.let {
                        ServiceRequest().addFavorite(it, model)
                    }

                    isInFavorite = true
                }
                // Called inside the transaction, so it runs before the commit and on Realm's
                // background thread.
                completion(isInFavorite, null)
            }, {
                Log.d("TAG", "Favorite Ch Action - On Success: Date Updated Successfully!")
            }, { error ->
                Log.d("TAG", "Favorite Ch Action - On Error: Error in Updating Date! " + error.toString())
                // On transaction failure, completion receives false and the error text.
                completion(false, error.toString())
            })
        }
    }
}
