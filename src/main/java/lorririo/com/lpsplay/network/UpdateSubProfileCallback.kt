/*
 * Completes one Retrofit request by storing the reply model in the given LiveData, or null when
 * the call fails or is rejected.
 */
package lorririo.com.lpsplay.network

import androidx.lifecycle.MutableLiveData
import lorririo.com.lpsplay.dataengine.datamodel.ProfileUpdationResponseModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UpdateSubProfileCallback(private val data: MutableLiveData<ProfileUpdationResponseModel>, private val serviceRequest: ServiceRequest)
    : Callback<ProfileUpdationResponseModel> {

    override fun onFailure(call: Call<ProfileUpdationResponseModel>, t: Throwable) {
        data.value = null
    }

    override fun onResponse(call: Call<ProfileUpdationResponseModel>, response: Response<ProfileUpdationResponseModel>) {
        val responseCode = response.code()
        val responseModel: ProfileUpdationResponseModel? = response.body()
        if (serviceRequest.isValidResponse(responseCode) && responseModel != null) {
            // Each outcome sets value once, so an observer attached to data sees the result of the
            // latest finished call, null included.
            data.value = responseModel
        } else {
            data.value = null
        }
    }
}
