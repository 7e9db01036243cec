/*
 * Passes a static-page response to the supplied LiveData: the body is published when
 * serviceRequest.isValidResponse accepts the status code and a body exists, and null is published
 * on any other outcome.
 */
package lorririo.com.lpsplay.network

import androidx.lifecycle.MutableLiveData
import lorririo.com.lpsplay.dataengine.datamodel.StaticPageResponseModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class StaticPageCallback(private val data: MutableLiveData<StaticPageResponseModel>, private val serviceRequest: ServiceRequest): Callback<StaticPageResponseModel> {
    override fun onFailure(call: Call<StaticPageResponseModel>, t: Throwable) {
        // A network or conversion failure gives the same null as a rejected response.
        data.value = null
    }

    override fun onResponse(call: Call<StaticPageResponseModel>, response: Response<StaticPageResponseModel>) {
        val responseBody = response.body()
        if (serviceRequest.isValidResponse(response.code()) && responseBody != null) {
            data.value = responseBody
        } else {
            data.value = null
        }
    }
}
