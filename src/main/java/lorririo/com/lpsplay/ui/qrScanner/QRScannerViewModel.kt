/*
 * Builds a TV login request from a scanned timestamp and code, sends it with the stored session
 * cookie and exposes the reply as LiveData; a Realm instance lives from construction until
 * onCleared.
 */
package lorririo.com.lpsplay.ui.qrScanner

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.realm.Realm
import lorririo.com.lpsplay.dataengine.datamodel.TVLoginInfoRequestModel
import lorririo.com.lpsplay.dataengine.datamodel.TVLoginInfoResponseModel
import lorririo.com.lpsplay.network.ServiceRequest
import lorririo.com.lpsplay.util.Utility

class QRScannerViewModel(application: Application) : AndroidViewModel(application) {
    private var realm: Realm = Realm.getDefaultInstance()
    /**
     * Replaced by the request's LiveData on each send that finds a cookie, so observers must
     * attach after sendQRLoginInfo returns.
     */
    var qrLoginData : LiveData<TVLoginInfoResponseModel> = MutableLiveData()


    fun sendQRLoginInfo(timestamp : String, code : String){
        // the first two request fields keep their defaults
        val qrInfo = TVLoginInfoRequestModel(timestamp = timestamp, code = code)
        val token = Utility().fetchProperty("Session_Cookie")
        // With no session cookie no request is made and qrLoginData keeps its previous value.
        if (token != null) {
            qrLoginData = ServiceRequest().tvLoginRequest(token, qrInfo)
        }
    }


    override fun onCleared() {
        realm.close()
        super.onCleared()
    }
}
