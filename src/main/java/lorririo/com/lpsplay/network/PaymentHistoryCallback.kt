/*
 * Relays a payment-history response into the supplied LiveData. It writes the parsed body when
 * serviceRequest.isValidResponse accepts the status code and the body exists, and writes null
 * otherwise or on transport failure.
 */
package lorririo.com.lpsplay.network

import androidx.lifecycle.MutableLiveData
import lorririo.com.lpsplay.dataengine.datamodel.UserPaymentHistoryResponseModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PaymentHistoryCallback(private val data: MutableLiveData<UserPaymentHistoryResponseModel>, private val serviceRequest: ServiceRequest):
    Callback<UserPaymentHistoryResponseModel> {
    override fun onFailure(call: Call<UserPaymentHistoryResponseModel>, t: Throwable) {
        data.value = null
    }

    override fun onResponse(call: Call<UserPaymentHistoryResponseModel>, response: Response<UserPaymentHistoryResponseModel>) {
        val responseBody = response.body()
        // An accepted status with an empty body still yields null, not an empty model.
        if (serviceRequest.isValidResponse(response.code()) && responseBody != null) {
            data.value = responseBody
        } else {
            data.value = null
        }
    }
}
