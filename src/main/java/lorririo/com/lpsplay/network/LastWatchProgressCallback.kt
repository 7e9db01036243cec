/*
 * Turns the result of a last-watched request into a LiveData update: a body accepted by
 * serviceRequest.isValidResponse is published as is, and every other outcome publishes null.
 */
package lorririo.com.lpsplay.network

import androidx.lifecycle.MutableLiveData
import lorririo.com.lpsplay.dataengine.datamodel.LastWatchedResponseModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LastWatchProgressCallback(private val data: MutableLiveData<LastWatchedResponseModel>, private val serviceRequest: ServiceRequest): Callback<LastWatchedResponseModel> {
    override fun onFailure(call: Call<LastWatchedResponseModel>, t: Throwable) {
        data.value = null
    }

    override fun onResponse(call: Call<LastWatchedResponseModel>, response: Response<LastWatchedResponseModel>) {
        val responseBody = response.body()
        // Both checks are needed because a status the service accepts can still arrive with no
        // body.
        if (serviceRequest.isValidResponse(response.code()) && responseBody != null) {
            data.value = responseBody
        } else {
            data.value = null
        }
    }
}
