/*
 * Runs the home screen's network requests through ServiceRequest and exposes each result as a
 * LiveData field for the screen to observe. Each fetch method reads a stored session cookie via
 * Utility, builds a request model and replaces one LiveData field, so observers must attach after
 * the matching fetch call. sendMessage goes through a 24-hour gate that keeps the last send time
 * in stored properties. A Realm instance is opened at construction and closed in onCleared.
 */
package lorririo.com.lpsplay.ui.home

import android.app.Application
import android.content.Context
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.realm.Realm
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import lorririo.com.lpsplay.R
import lorririo.com.lpsplay.dataengine.datamodel.AllChannelsModel
import lorririo.com.lpsplay.dataengine.datamodel.BannerRequestModel
import lorririo.com.lpsplay.dataengine.datamodel.BannerResponseModel
import lorririo.com.lpsplay.dataengine.datamodel.CategoriesResponseModel
import lorririo.com.lpsplay.dataengine.datamodel.SMSRequestModel
import lorririo.com.lpsplay.dataengine.datamodel.SMSResponseModel
import lorririo.com.lpsplay.dataengine.datamodel.TokenRequestModel
import lorririo.com.lpsplay.dataengine.datamodel.alacarte.AlacarteRequestModel
import lorririo.com.lpsplay.dataengine.datamodel.alacarte.AlacarteResponseModel
import lorririo.com.lpsplay.dataengine.realmModel.UserAuthInfo
import lorririo.com.lpsplay.network.ServiceRequest
import lorririo.com.lpsplay.util.Utility

class HomeViewModel(application: Application) : AndroidViewModel(application) {


    private var realm = Realm.getDefaultInstance()
    private var mContext = getApplication<Application>().applicationContext

    /**
     * These lateinit fields are assigned only by their fetch methods; reading one before its fetch
     * has run throws UninitializedPropertyAccessException.
     */
    lateinit var categories: LiveData<CategoriesResponseModel>
    lateinit var allChannels: LiveData<AllChannelsModel>
    lateinit var alacarteData:LiveData<AlacarteResponseModel>
    lateinit var smsRequestLiveData: LiveData<SMSResponseModel>
    lateinit var liveEventData : LiveData<AllChannelsModel>



    /**
     * Starts as an empty MutableLiveData so it can be observed before getBannerData, but
     * getBannerData swaps in a new object, which observers of the old one never see.
     */
    var bannerData: LiveData<BannerResponseModel>? = MutableLiveData()


    fun fetchLiveEventList(){

        liveEventData = ServiceRequest().getLiveEventList()
    }

    fun fetchCategories() {
        val tokenRequestModel = TokenRequestModel()
        val cookie = Utility().fetchCookie()
        categories = ServiceRequest().fetchCategories(cookie,tokenRequestModel)
    }

    fun getBannerData(type : String) {
        val cookie = Utility().fetchProperty("Session_Cookie")
        val requestModel = BannerRequestModel(type)
        // With no stored cookie the request is still sent, using a fixed placeholder cookie.
        bannerData = if (cookie != null) ServiceRequest().getBannerResponse(cookie, requestModel) else ServiceRequest().getBannerResponse("Dummy_Cookie", requestModel)
    }

    /**
     *        SERVICE CALL
     */

    fun sendMessage(id : String, variable1: String = "", variable2: String = "") {
        // The field is assigned only when the gate reports true; otherwise it keeps its previous
        // value or stays uninitialized.
        checkIfSMSRequiredToSend {
            if (it) {
                val cookie = Utility().fetchProperty("Session_Cookie")
                val userData = UserAuthInfo().getUserInfo()
                // A missing user record sends an empty user id.
                val smsRequest = SMSRequestModel(templateId = id, userId = userData?.id ?: "", variable1 = variable1, variable2 = variable2)
                smsRequestLiveData = if(cookie != null) ServiceRequest().sendSMS(cookie, smsRequest)
                else ServiceRequest().sendSMS("DUMMY_COOKIE", smsRequest)
            }
        }
    }

    // Allows the message at most once every 24 hours, remembering the last send time.
    private fun checkIfSMSRequiredToSend(completion: (Boolean) -> Unit) {
        val currentDate = Calendar.getInstance().time
        val instantDateAsString = currentDate.toString()

        // The stored value is the text of Date.toString(), saved at 85 or 95 and parsed back at
        // 89.
        val previousTime = Utility().fetchProperty(mContext.getString(R.string.user_low_balance))
        // On the first call nothing is stored yet, so the current time is recorded and the send is
        // allowed.
        if(previousTime == null) {
            Utility().saveProperty(mContext.getString(R.string.user_low_balance), currentDate.toString())
            completion(true)
        }
        else {
            val formatter = SimpleDateFormat("EEE MMM d HH:mm:ss zzzz yyyy", Locale.US)
            val date = formatter.parse(previousTime)
            val compareDate = Calendar.getInstance().time
            val gap = compareDate.time - date.time
            // The gap is in milliseconds and 86400000 ms is 24 hours. If the last send was at
            // 10:00, a call at 09:59 the next day gives 86340000 and is refused, while a call at
            // 10:00 or later is allowed and overwrites the stored time.
            if(gap < 86400000) completion(false)
            else {
                Utility().saveProperty(mContext.getString(R.string.user_low_balance), instantDateAsString)
                completion(true)
            }
        }
    }

    /**
     *
     *
     *  Service call to retrieve all channels
     */

    fun fetchAllChannels() {
        val tokenRequestModel = TokenRequestModel()
        val cookie = Utility().fetchProperty("Session_Cookie")
        allChannels = if (cookie != null) ServiceRequest().fetchAllChannels(cookie, tokenRequestModel) else ServiceRequest().fetchAllChannels("Dummy_Cookie", tokenRequestModel)
    }

    /**
     *   SERVICE CALL
     *   Retrieves the a la carte list, using the session cookie or an empty one.
     */

    fun fetchAlacarteData() {
        // Falls back to an empty string rather than the placeholder cookies used by the other
        // fetches.
        val sessionCookie = Utility().fetchProperty("Session_Cookie") ?: ""

        val requestModel = AlacarteRequestModel()

        alacarteData = ServiceRequest().getAlacarteList(sessionCookie, requestModel)
    }

    fun processResponse(response: CategoriesResponseModel, userStatus: (Boolean) -> Unit) {
        // Only codes 200 and 210 invoke the callback; any other code leaves userStatus uncalled.
        when (response.code) {
            210 -> userStatus(false)
            200 -> {
                // A null list skips the logging but still reports true.
                response.list?.forEach {catModel ->
                    Log.d("Category", catModel["name"].toString())
                }
                userStatus(true)
            }
        }
    }

    override fun onCleared() {
        // Closes the Realm opened when the view model was created.
        realm.close()
    }
}
