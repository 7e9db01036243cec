/*
 * Delivers agent details from a Retrofit call to a MutableLiveData. The model is set only when
 * ServiceRequest approves the status code and a body was parsed, and null is set in every other
 * case.
 */
package lorririo.com.lpsplay.network

import androidx.lifecycle.MutableLiveData
import lorririo.com.lpsplay.dataengine.datamodel.AgentInfoResponseModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FetchAgentDetailsCallback(
    private val data: MutableLiveData<AgentInfoResponseModel>,
    private val request: ServiceRequest
) : Callback<AgentInfoResponseModel> {
    override fun onFailure(call: Call<AgentInfoResponseModel>, t: Throwable) {
        data.value = null
    }

    override fun onResponse(
        call: Call<AgentInfoResponseModel>,
        response: Response<AgentInfoResponseModel>
    ) {
        // The body can be null even on an accepted code, for example with an empty response, and
        // that case also sets null.
        val body = response.body()
        if (request.isValidResponse(response.code()) && body != null) {
            data.value = body
        } else {
            data.value = null
        }
    }
}
