/*
 * Sends alacarte subscribe and unsubscribe requests through ServiceRequest and exposes each reply
 * as LiveData. Each call reads the stored session cookie, builds its request model and replaces
 * the matching property, so an observer must attach after the call. A Realm instance opens with
 * the view model and is closed in onCleared.
 */
package lorririo.com.lpsplay.ui.viewAll

import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData

import io.realm.Realm

import lorririo.com.lpsplay.dataengine.datamodel.alacarte.SubscriptionRequestModel
import lorririo.com.lpsplay.dataengine.datamodel.alacarte.SubscriptionResponseModel
import lorririo.com.lpsplay.dataengine.datamodel.alacarte.UnsubscriptionRequestModel
import lorririo.com.lpsplay.dataengine.datamodel.alacarte.UnsubscriptionResponseModel
import lorririo.com.lpsplay.dataengine.realmModel.UserAuthInfo
import lorririo.com.lpsplay.network.ServiceRequest
import lorririo.com.lpsplay.util.Utility

class AlacarteAllViewModel(application: Application) : AndroidViewModel(application) {


    private var realm: Realm =
        Realm.getDefaultInstance()
    /**
     * Uninitialized until unsuscribe runs, so reading it earlier throws, as with any lateinit
     * property.
     */
    lateinit var unsubscribe: LiveData<UnsubscriptionResponseModel>
    lateinit var subscribe: LiveData<SubscriptionResponseModel>
    private var mContext: Context =
        getApplication<Application>().applicationContext


    fun unsuscribe(id: String?) {
        // The user id is null when getUserInfo returns null, and the request is still sent.
        val request = UnsubscriptionRequestModel(userId = UserAuthInfo().getUserInfo()?.id, id = id)
        val cookie = Utility().fetchProperty("Session_Cookie")
        val serviceRequest = ServiceRequest()
        // When fetchProperty returns null, the literal "Dummy_Cookie" is sent instead.
        unsubscribe = if (cookie != null) serviceRequest.unsubscription(
            cookie,
            request
        ) else serviceRequest.unsubscription("Dummy_Cookie", request)
    }

    fun subscribe(id: String?) {

        // Only the alacarte id comes from the caller.
        val request = SubscriptionRequestModel(
            alacarteId = id,
            channelId = "",
            eventId = ""
        )
        val cookie = Utility().fetchProperty("Session_Cookie")
        val serviceRequest = ServiceRequest()
        subscribe = if (cookie != null) serviceRequest.subscription(
            cookie,
            request
        ) else serviceRequest.subscription("Dummy_Cookie", request)
    }

    override fun onCleared() {
        realm.close()
    }
}
