/*
 * Publishes the payment response to the supplied LiveData when its status code passes
 * serviceRequest.isValidResponse and a body is present. Transport failures and rejected responses
 * both publish null, so observers get one failure value.
 */
package lorririo.com.lpsplay.network

import androidx.lifecycle.MutableLiveData
import lorririo.com.lpsplay.dataengine.datamodel.UserPaymentResponseModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PaymentCallback(private val data: MutableLiveData<UserPaymentResponseModel>, private val serviceRequest: ServiceRequest):
    Callback<UserPaymentResponseModel> {
    override fun onFailure(call: Call<UserPaymentResponseModel>, t: Throwable) {
        // The Throwable is discarded, and observers only see null.
        data.value = null
    }

    override fun onResponse(call: Call<UserPaymentResponseModel>, response: Response<UserPaymentResponseModel>) {
        val responseBody = response.body()
        if (serviceRequest.isValidResponse(response.code()) && responseBody != null) {
            data.value = responseBody
        } else {
            data.value = null
        }
    }
}
