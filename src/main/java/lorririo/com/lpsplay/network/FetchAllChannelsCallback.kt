/*
 * Publishes the all-channels list to a MutableLiveData. The parsed body is set when the code
 * passes ServiceRequest and a body exists, and failures of any kind set null.
 */
package lorririo.com.lpsplay.network

import androidx.lifecycle.MutableLiveData
import lorririo.com.lpsplay.dataengine.datamodel.AllChannelsModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FetchAllChannelsCallback(
    private val data: MutableLiveData<AllChannelsModel>,
    private val request: ServiceRequest
) : Callback<AllChannelsModel> {
    override fun onFailure(call: Call<AllChannelsModel>, t: Throwable) {
        data.value = null
    }

    /**
     * Rejected codes and null bodies end as null, the same value onFailure gives for a thrown
     * error.
     */
    override fun onResponse(
        call: Call<AllChannelsModel>,
        response: Response<AllChannelsModel>
    ) {
        val body = response.body()
        if (request.isValidResponse(response.code()) && body != null) {
            data.value = body
        } else {
            data.value = null
        }
    }
}
