/*
 * Serves the VOD screen with server data and local favourites. Each fetch method builds a request,
 * calls ServiceRequest with the cookie from Utility, and replaces a LiveData field with the one
 * returned. A screen must therefore call the fetch method before observing, and observe the new
 * object after each call. Favourite lookups and toggles run as async transactions on a Realm
 * opened with the ViewModel and closed in onCleared.
 */
package lorririo.com.lpsplay.ui.VODnTVModule

import android.app.Application
import android.content.Context
import android.util.Log

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import io.realm.Realm

import lorririo.com.lpsplay.dataengine.datamodel.AllChannelsModel
import lorririo.com.lpsplay.dataengine.datamodel.BannerRequestModel
import lorririo.com.lpsplay.dataengine.datamodel.BannerResponseModel
import lorririo.com.lpsplay.dataengine.datamodel.CategoriesResponseModel
import lorririo.com.lpsplay.dataengine.datamodel.ChannelRequestModel
import lorririo.com.lpsplay.dataengine.datamodel.ChannelResponse
import lorririo.com.lpsplay.dataengine.datamodel.ChannelResponseModel
import lorririo.com.lpsplay.dataengine.datamodel.TokenRequestModel
import lorririo.com.lpsplay.dataengine.datamodel.UserBalanceRequestModel
import lorririo.com.lpsplay.dataengine.datamodel.UserBalanceResponseModel
import lorririo.com.lpsplay.dataengine.realmModel.FavoriteChannels
import lorririo.com.lpsplay.network.ServiceRequest
import lorririo.com.lpsplay.util.Utility

class VODViewModel(application: Application) : AndroidViewModel(application) {

    private val realm: Realm = Realm.getDefaultInstance()
    private val mContext: Context = this.getApplication<Application>().applicationContext

    override fun onCleared() {
        super.onCleared()
        realm.close()
    }

    /**
     * channel and userBalanceData are lateinit, so reading either before fetchChannelDetails or
     * getUserBalance has run throws UninitializedPropertyAccessException.
     */
    lateinit var channel: LiveData<ChannelResponseModel>

    lateinit var userBalanceData: LiveData<UserBalanceResponseModel>

    fun getUserBalance() {
        val param = UserBalanceRequestModel()
        userBalanceData = ServiceRequest().getUserBalance(Utility().fetchCookie(), param)

    }


    /**
     * Starts as an empty MutableLiveData so it can be observed before getBannerData runs, but such
     * an observer stays on the old object once getBannerData replaces the field.
     */
    var bannerData: LiveData<BannerResponseModel> = MutableLiveData()

    // Function to get Data
    fun getBannerData(type:String) {
        val param = BannerRequestModel(type)
        bannerData = ServiceRequest().getBannerResponse(Utility().fetchCookie(), param)

    }


    /**
     * allChannels and categories stay null until fetchAllChannels or fetchCategories runs.
     */
    var allChannels : LiveData<AllChannelsModel>? = null

    var categories : LiveData<CategoriesResponseModel>? = null
    fun fetchCategories() {
        val param = TokenRequestModel()
        categories = ServiceRequest().fetchCategories(Utility().fetchCookie(), param)

    }

    fun fetchAllChannels() {
        allChannels = ServiceRequest().fetchAllVODChannels()
    }

    /**
     * Maps the categories response code to a yes or no. Code 200 logs each category's name entry
     * and reports true, and 210 reports false. Any other code, such as 500, leaves userStatus
     * uncalled.
     */
    fun processResponse(response: CategoriesResponseModel, userStatus: (status: Boolean) -> Unit) {

        when (response.code) {
            200 -> {
                val categories = response.list
                categories?.forEach {
                    Log.d("Category", it["name"].toString() )
                }

                userStatus.invoke(true)
            }
            210 -> {
                userStatus.invoke(false)
            }
        }
    }



    fun fetchChannelDetails(channelID: String?){

        val sessionToken = Utility().fetchCookie()
        val channelModel = ChannelRequestModel(
            id = channelID
        )
        channel = ServiceRequest().getChannelDetails(sessionToken,channelModel)

    }

    /**
     * Looks up a FavoriteChannels record by channelName and reports whether one exists. completion
     * is called inside the transaction block, which Realm runs on a background thread, so callers
     * must switch to the main thread before touching views. If the query throws, only the error
     * log runs and completion is never called.
     */
    fun isFavoriteChannel(name: String?, completion: (isFav:Boolean) -> Unit) {



        realm.executeTransactionAsync(
            { transactionRealm ->
                val favorite =
                    transactionRealm.where(FavoriteChannels::class.java).equalTo("channelName", name)
                        .findFirst()
                when (favorite) {
                    null -> {
                        // No Record Found
                        completion.invoke(false)
                    }
                    else -> {
                        // Record Found ...
                        completion.invoke(true)
                    }
                }

            }, {
                Log.d("TAG", "On Success: Successful transaction, isFavoriteChannel ");
            }
        ) { error -> Log.d("TAG", "On Error, Unable to find fav channel"); };
    }

    /**
     * Toggles the favourite state. With no record for the channel's name, it creates and
     * configures one and reports true; otherwise it deletes the record and reports false. As in
     * isFavoriteChannel, completion runs on the transaction's background thread. It fires before
     * the commit, ahead of the success or error log.
     */
    fun favoriteAction(channel: ChannelResponse?, completion: (isFav:Boolean) -> Unit){
        realm.executeTransactionAsync(
            { transactionRealm ->

                val data = transactionRealm.where(FavoriteChannels::class.java)
                    .equalTo("channelName",channel?.name)
                    .findFirst()
                if (data == null) {
                    val newData = transactionRealm.createObject(FavoriteChannels::class.java)
                    newData.configure(channel, "")

                    completion.invoke(true)
                } else {
                    // Record found, removing it
                    data.deleteFromRealm()

                    completion.invoke(false)
                }
            },
            {
                Log.d("TAG", "On Success: Date Updated Successfully!");
            }
        ) { e: Throwable ->
           Log.d("TAG", "On Error: Error in Updating Date! 1");
        }
    }

}
