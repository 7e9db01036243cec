/*
 * Maps a Retrofit reply into one LiveData assignment: the body when the status and body both check
 * out, null otherwise.
 */
package lorririo.com.lpsplay.network

import androidx.lifecycle.MutableLiveData
import lorririo.com.lpsplay.dataengine.datamodel.SMSResponseModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SendSmsCallback(private val data: MutableLiveData<SMSResponseModel>, private val serviceRequest: ServiceRequest)
    : Callback<SMSResponseModel> {

    override fun onFailure(call: Call<SMSResponseModel>, t: Throwable) {
        data.value = null
    }

    override fun onResponse(call: Call<SMSResponseModel>, response: Response<SMSResponseModel>) {
        val responseCode = response.code()
        val responseModel: SMSResponseModel? = response.body()
        // Setting value directly is allowed only on the main thread; Retrofit on Android delivers
        // enqueued callbacks there by default.
        if (serviceRequest.isValidResponse(responseCode) && responseModel != null) {
            data.value = responseModel
        } else {
            data.value = null
        }
    }
}
