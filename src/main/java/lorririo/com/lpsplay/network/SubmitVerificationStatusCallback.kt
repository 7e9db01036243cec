/*
 * Publishes a Retrofit reply to the supplied MutableLiveData, which holds either the model or null
 * after every call.
 */
package lorririo.com.lpsplay.network

import androidx.lifecycle.MutableLiveData
import lorririo.com.lpsplay.dataengine.datamodel.UserVerifiedResponseModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SubmitVerificationStatusCallback(private val data: MutableLiveData<UserVerifiedResponseModel>, private val serviceRequest: ServiceRequest)
    : Callback<UserVerifiedResponseModel> {

    override fun onFailure(call: Call<UserVerifiedResponseModel>, t: Throwable) {
        data.value = null
    }

    override fun onResponse(call: Call<UserVerifiedResponseModel>, response: Response<UserVerifiedResponseModel>) {
        val responseCode = response.code()
        val responseModel: UserVerifiedResponseModel? = response.body()
        // isValidResponse sees only the status code, so the null check keeps an accepted but empty
        // reply from being published as data.
        if (serviceRequest.isValidResponse(responseCode) && responseModel != null) {
            data.value = responseModel
        } else {
            data.value = null
        }
    }
}
