/*
 * Relays an active-subscriptions response into a MutableLiveData, so observers see either the
 * parsed model or null. Transport failures, rejected codes and empty bodies all end as null.
 */
package lorririo.com.lpsplay.network

import androidx.lifecycle.MutableLiveData
import lorririo.com.lpsplay.dataengine.datamodel.alacarte.ActiveSubscriptionsResponseModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ActiveSubscriptionListCallback(
    private val data: MutableLiveData<ActiveSubscriptionsResponseModel>,
    private val request: ServiceRequest
) : Callback<ActiveSubscriptionsResponseModel> {
    override fun onFailure(call: Call<ActiveSubscriptionsResponseModel>, t: Throwable) {
        data.value = null
    }

    override fun onResponse(call: Call<ActiveSubscriptionsResponseModel>, response: Response<ActiveSubscriptionsResponseModel>) {
        val body = response.body()
        // Both checks must pass: ServiceRequest decides which status codes count, and an accepted
        // code with no body still yields null.
        if (request.isValidResponse(response.code()) && body != null) {
            data.value = body
        } else {
            data.value = null
        }
    }
}
