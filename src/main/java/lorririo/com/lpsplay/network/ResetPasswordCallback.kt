/*
 * Relays one Retrofit response into a shared MutableLiveData, so observers receive either the
 * reply model or null.
 */
package lorririo.com.lpsplay.network

import androidx.lifecycle.MutableLiveData
import lorririo.com.lpsplay.dataengine.datamodel.ResetPasswordResponseModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ResetPasswordCallback(private val data: MutableLiveData<ResetPasswordResponseModel>, private val serviceRequest: ServiceRequest)
    : Callback<ResetPasswordResponseModel> {

    override fun onFailure(call: Call<ResetPasswordResponseModel>, t: Throwable) {
        // Network or parsing errors also end as null, so observers cannot tell them apart from a
        // rejected status code or an empty body.
        data.value = null
    }

    override fun onResponse(call: Call<ResetPasswordResponseModel>, response: Response<ResetPasswordResponseModel>) {
        val responseCode = response.code()
        val responseModel: ResetPasswordResponseModel? = response.body()
        if (serviceRequest.isValidResponse(responseCode) && responseModel != null) {
            data.value = responseModel
        } else {
            data.value = null
        }
    }
}
