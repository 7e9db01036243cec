/*
 * Passes a sub-profile creation result to a MutableLiveData: the body when ServiceRequest accepts
 * the status code and a body exists, and null for every other outcome.
 */
package lorririo.com.lpsplay.network

import androidx.lifecycle.MutableLiveData
import lorririo.com.lpsplay.dataengine.datamodel.ProfileCreationResponseModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class CreateSubProfileCallback(
    private val data: MutableLiveData<ProfileCreationResponseModel>,
    private val request: ServiceRequest
) : Callback<ProfileCreationResponseModel> {
    /**
     * A failed call, for example one with no connection or an unparseable body, sets null just
     * like a rejected status.
     */
    override fun onFailure(call: Call<ProfileCreationResponseModel>, t: Throwable) {
        data.value = null
    }

    override fun onResponse(call: Call<ProfileCreationResponseModel>, response: Response<ProfileCreationResponseModel>) {
        val body = response.body()
        if (request.isValidResponse(response.code()) && body != null) {
            data.value = body
        } else {
            data.value = null
        }
    }
}
