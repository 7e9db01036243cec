/*
 * Feeds a sub-profile deletion result to a MutableLiveData. Observers receive the parsed model
 * when the code is accepted and the body is non-null, and null otherwise.
 */
package lorririo.com.lpsplay.network

import androidx.lifecycle.MutableLiveData
import lorririo.com.lpsplay.dataengine.datamodel.ProfileDeletionResponseModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DeleteSubProfileCallback(
    private val data: MutableLiveData<ProfileDeletionResponseModel>,
    private val request: ServiceRequest
) : Callback<ProfileDeletionResponseModel>{
    override fun onFailure(call: Call<ProfileDeletionResponseModel>, t: Throwable) {
        data.value = null
    }

    /**
     * The same null is set here for a rejected code or a missing body as in onFailure for a thrown
     * error.
     */
    override fun onResponse(call: Call<ProfileDeletionResponseModel>, response: Response<ProfileDeletionResponseModel>) {
        val body = response.body()
        if (request.isValidResponse(response.code()) && body != null) {
            data.value = body
        } else {
            data.value = null
        }
    }

}
