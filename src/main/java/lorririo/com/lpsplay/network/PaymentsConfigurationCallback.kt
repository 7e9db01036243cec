/*
 * Feeds the payment-configuration result into the supplied LiveData: a body whose status
 * serviceRequest.isValidResponse accepts is published, and anything else becomes null.
 */
package lorririo.com.lpsplay.network

import androidx.lifecycle.MutableLiveData
import lorririo.com.lpsplay.dataengine.datamodel.PaymentConfigResponseModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PaymentsConfigurationCallback(private val data: MutableLiveData<PaymentConfigResponseModel>, private val serviceRequest: ServiceRequest): Callback<PaymentConfigResponseModel> {
    /**
     * A dropped connection or an unparsable body ends here and, like a rejected response, sets the
     * LiveData to null.
     */
    override fun onFailure(call: Call<PaymentConfigResponseModel>, t: Throwable) {
        data.value = null
    }

    override fun onResponse(call: Call<PaymentConfigResponseModel>, response: Response<PaymentConfigResponseModel>) {
        val responseBody = response.body()
        if (serviceRequest.isValidResponse(response.code()) && responseBody != null) {
            data.value = responseBody
        } else {
            data.value = null
        }
    }
}
