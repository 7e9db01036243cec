/*
 * Receives the Retrofit reply for one request and writes it to the shared LiveData, replacing
 * whatever value observers saw before.
 */
package lorririo.com.lpsplay.network

import androidx.lifecycle.MutableLiveData
import lorririo.com.lpsplay.dataengine.datamodel.alacarte.UnsubscriptionResponseModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UnsubscriptionCallback(private val data: MutableLiveData<UnsubscriptionResponseModel>, private val serviceRequest: ServiceRequest)
    : Callback<UnsubscriptionResponseModel> {
    override fun onFailure(call: Call<UnsubscriptionResponseModel>, t: Throwable) {
        data.value = null
    }

    override fun onResponse(call: Call<UnsubscriptionResponseModel>, response: Response<UnsubscriptionResponseModel>) {
        // code() is read even for error replies, so the decision to publish rests on
        // serviceRequest rather than on Retrofit's own success flag.
        val responseCode = response.code()
        val responseModel: UnsubscriptionResponseModel? = response.body()
        if (serviceRequest.isValidResponse(responseCode) && responseModel != null) {
            data.value = responseModel
        } else {
            data.value = null
        }
    }
}
