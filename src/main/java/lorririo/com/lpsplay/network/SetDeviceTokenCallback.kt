/*
 * Bridges a Retrofit callback to the given LiveData, which receives the decoded reply on success
 * and null on every failure path.
 */
package lorririo.com.lpsplay.network

import androidx.lifecycle.MutableLiveData
import lorririo.com.lpsplay.dataengine.datamodel.UserTokenResponseModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SetDeviceTokenCallback(private val data: MutableLiveData<UserTokenResponseModel>, private val serviceRequest: ServiceRequest)
    : Callback<UserTokenResponseModel> {

    override fun onFailure(call: Call<UserTokenResponseModel>, t: Throwable) {
        data.value = null
    }

    override fun onResponse(call: Call<UserTokenResponseModel>, response: Response<UserTokenResponseModel>) {
        val responseCode = response.code()
        // body() is null for non-2xx replies and can be null for empty ones, so it is typed
        // nullable and checked below.
        val responseModel: UserTokenResponseModel? = response.body()
        if (serviceRequest.isValidResponse(responseCode) && responseModel != null) {
            data.value = responseModel
        } else {
            data.value = null
        }
    }
}
