/*
 * Publishes a video-info response to the supplied LiveData when serviceRequest.isValidResponse
 * accepts the status code and a body is present. Every other outcome, including transport failure,
 * publishes null.
 */
package lorririo.com.lpsplay.network

import androidx.lifecycle.MutableLiveData
import lorririo.com.lpsplay.dataengine.datamodel.VideoInfoResponseModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class VideoInfoCallback(private val data: MutableLiveData<VideoInfoResponseModel>, private val serviceRequest: ServiceRequest): Callback<VideoInfoResponseModel> {
    override fun onFailure(call: Call<VideoInfoResponseModel>, t: Throwable) {
        // The Throwable is dropped, and only null reaches observers.
        data.value = null
    }

    override fun onResponse(call: Call<VideoInfoResponseModel>, response: Response<VideoInfoResponseModel>) {
        val responseBody = response.body()
        if (serviceRequest.isValidResponse(response.code()) && responseBody != null) {
            data.value = responseBody
        } else {
            data.value = null
        }
    }
}
