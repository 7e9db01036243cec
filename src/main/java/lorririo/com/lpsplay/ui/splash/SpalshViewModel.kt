/*
 * Holds the splash screen's network results as LiveData and keeps a Realm instance open for as
 * long as the view model lives. Each request reads the stored session cookie. Only when a cookie
 * exists does it replace its LiveData field with the one ServiceRequest returns, so observers must
 * be attached after the call.
 */
package lorririo.com.lpsplay.ui.splash

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.realm.Realm
import lorririo.com.lpsplay.dataengine.datamodel.UserBalanceRequestModel
import lorririo.com.lpsplay.dataengine.datamodel.UserBalanceResponseModel
import lorririo.com.lpsplay.dataengine.datamodel.alacarte.ActiveSubscriptionsRequestModel
import lorririo.com.lpsplay.dataengine.datamodel.alacarte.ActiveSubscriptionsResponseModel
import lorririo.com.lpsplay.network.ServiceRequest
import lorririo.com.lpsplay.util.Utility

class SpalshViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Starts as an empty MutableLiveData that can be observed before any request; getUserBalance
     * swaps the reference.
     */
    var userBalanceData: LiveData<UserBalanceResponseModel> = MutableLiveData()
    /**
     * Set only when getActiveSubscription finds a cookie.
     */
    lateinit var activeSubs: LiveData<ActiveSubscriptionsResponseModel>
    private var realm: Realm
    private var mContext: Context

    init {
        // Opened at creation and closed in onCleared.
        realm = Realm.getDefaultInstance()
        mContext = this.getApplication<Application>().applicationContext
    }

    /**
     * True whenever a session cookie value is stored, whatever that value is.
     */
    fun isCookieAailable(): Boolean {
        if (Utility().fetchProperty("Session_Cookie") == null) {
            return false
        }
        return true
    }

    fun getUserBalance() {
        val request = UserBalanceRequestModel()
        val cookie = Utility().fetchProperty("Session_Cookie")
        // Without a cookie, userBalanceData stays empty and its observer is not called.
        if (cookie != null) {
            userBalanceData = ServiceRequest().getUserBalance(cookie, request)
        }
    }

    fun getActiveSubscription() {
        val request = ActiveSubscriptionsRequestModel()
        val cookie = Utility().fetchProperty("Session_Cookie")
        if (cookie != null) {
            activeSubs = ServiceRequest().activeSubscriptionList(cookie, request)
        }
    }

    override fun onCleared() {
        realm.close()
        super.onCleared()
    }
}
