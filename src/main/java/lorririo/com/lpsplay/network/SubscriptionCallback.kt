/*
 * Converts the end of a Retrofit call into one LiveData update, using null as the shared signal
 * for any kind of failure.
 */
package lorririo.com.lpsplay.network

import androidx.lifecycle.MutableLiveData
import lorririo.com.lpsplay.dataengine.datamodel.alacarte.SubscriptionResponseModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SubscriptionCallback(private val data: MutableLiveData<SubscriptionResponseModel>, private val serviceRequest: ServiceRequest)
    : Callback<SubscriptionResponseModel> {
    override fun onFailure(call: Call<SubscriptionResponseModel>, t: Throwable) {
        // Observers get null here just as for a rejected code, so anything observing still
        // receives exactly one update for this call.
        data.value = null
    }

    override fun onResponse(call: Call<SubscriptionResponseModel>, response: Response<SubscriptionResponseModel>) {
        val responseCode = response.code()
        val responseModel: SubscriptionResponseModel? = response.body()
        if (serviceRequest.isValidResponse(responseCode) && responseModel != null) {
            data.value = responseModel
        } else {
            data.value = null
        }
    }
}
