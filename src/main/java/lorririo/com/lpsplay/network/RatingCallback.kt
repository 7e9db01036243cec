/*
 * Publishes a rating response to the supplied LiveData when serviceRequest.isValidResponse accepts
 * its status code and a body is present. Otherwise, including on transport failure, it publishes
 * null.
 */
package lorririo.com.lpsplay.network

import androidx.lifecycle.MutableLiveData
import lorririo.com.lpsplay.dataengine.datamodel.RatingResponseModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RatingCallback(private val data: MutableLiveData<RatingResponseModel>, private val serviceRequest: ServiceRequest): Callback<RatingResponseModel> {
    override fun onFailure(call: Call<RatingResponseModel>, t: Throwable) {
        data.value = null
    }

    override fun onResponse(call: Call<RatingResponseModel>, response: Response<RatingResponseModel>) {
        val responseBody = response.body()
        if (serviceRequest.isValidResponse(response.code()) && responseBody != null) {

            data.value = responseBody
        } else {
            // Setting null replaces any earlier rating held by the LiveData.
            data.value = null
        }
    }
}
