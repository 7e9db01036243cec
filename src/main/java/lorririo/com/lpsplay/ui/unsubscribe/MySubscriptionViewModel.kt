/*
 * Holds the LiveData for the subscriptions screen's two network calls. Each method reads the
 * stored "Session_Cookie" property. Only when the cookie is present does it replace its LiveData
 * with the one ServiceRequest returns. A caller must therefore call the method before observing
 * the matching property.
 */
package lorririo.com.lpsplay.ui.unsubscribe

import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData

import io.realm.Realm

import lorririo.com.lpsplay.dataengine.datamodel.alacarte.ActiveSubscriptionsRequestModel
import lorririo.com.lpsplay.dataengine.datamodel.alacarte.ActiveSubscriptionsResponseModel
import lorririo.com.lpsplay.dataengine.datamodel.alacarte.UnsubscriptionRequestModel
import lorririo.com.lpsplay.dataengine.datamodel.alacarte.UnsubscriptionResponseModel
import lorririo.com.lpsplay.network.ServiceRequest
import lorririo.com.lpsplay.util.Utility

class MySubscriptionViewModel(application: Application) : AndroidViewModel(application) {
    private var realm = Realm.getDefaultInstance()
    private var mContext: Context = getApplication<Application>().applicationContext//for context
    /**
     * Assigned only by getActiveSubscription, and only when a session cookie exists.
     */
    lateinit var activeSubs: LiveData<ActiveSubscriptionsResponseModel>
    lateinit var unsubscribe: LiveData<UnsubscriptionResponseModel>

    fun getActiveSubscription() {
        val requestModel = ActiveSubscriptionsRequestModel()
        var sessionCookie: String? = null
        // The cookie is copied out only if the property is stored; otherwise sessionCookie stays
        // null and no request is made.
        Utility().fetchProperty("Session_Cookie")?.let {
            sessionCookie = it
        }
        sessionCookie?.let {
            activeSubs = ServiceRequest().activeSubscriptionList(it, requestModel)
        }
    }

    /**
     * Asks the server to cancel the subscription with this id and exposes the reply through the
     * unsubscribe property.
     */
    fun unsubscribe(id: String) {
        // The subscription id is sent as the id field.
        val requestModel = UnsubscriptionRequestModel(id = id)
        var sessionCookie: String? = null
        Utility().fetchProperty("Session_Cookie")?.let {
            sessionCookie = it
        }
        sessionCookie?.let {
            unsubscribe = ServiceRequest().unsubscription(it, requestModel)
        }
    }
}
