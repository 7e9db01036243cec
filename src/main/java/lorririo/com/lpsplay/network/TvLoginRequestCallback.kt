/*
 * Hands the outcome of a Retrofit request to a MutableLiveData shared with the caller, either as
 * the parsed model or as null.
 */
package lorririo.com.lpsplay.network

import androidx.lifecycle.MutableLiveData
import lorririo.com.lpsplay.dataengine.datamodel.TVLoginInfoResponseModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TvLoginRequestCallback(private val data: MutableLiveData<TVLoginInfoResponseModel>, private val serviceRequest: ServiceRequest)
    : Callback<TVLoginInfoResponseModel> {

    override fun onFailure(call: Call<TVLoginInfoResponseModel>, t: Throwable) {
        data.value = null
    }

    override fun onResponse(call: Call<TVLoginInfoResponseModel>, response: Response<TVLoginInfoResponseModel>) {
        val responseCode = response.code()
        val responseModel: TVLoginInfoResponseModel? = response.body()
        // Example: an accepted code with a parsed body publishes the model, while the same code
        // with no body, or a rejected code, yields null.
        if (serviceRequest.isValidResponse(responseCode) && responseModel != null) {
            data.value = responseModel
        } else {
            data.value = null
        }
    }
}
