/*
 * Publishes a balance response to the supplied LiveData and, on success, copies its balance and
 * last-updated date into the SharedData holder. A rejected response or transport failure publishes
 * null and leaves SharedData unchanged.
 */
package lorririo.com.lpsplay.network

import androidx.lifecycle.MutableLiveData
import lorririo.com.lpsplay.dataengine.datamodel.SharedData
import lorririo.com.lpsplay.dataengine.datamodel.UserBalanceResponseModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UserBalanceCallback(private val data: MutableLiveData<UserBalanceResponseModel>, private val serviceRequest: ServiceRequest):
    Callback<UserBalanceResponseModel> {
    override fun onFailure(call: Call<UserBalanceResponseModel>, t: Throwable) {
        data.value = null
    }

    override fun onResponse(
        call: Call<UserBalanceResponseModel>,
        response: Response<UserBalanceResponseModel>
    ) {
        val responseBody = response.body()
        if (serviceRequest.isValidResponse(response.code()) && responseBody != null) {
            data.value = responseBody
            // LiveData.setValue notifies active observers before these assignments run, so an
            // observer that reads SharedData during that notification sees the previous values.
            SharedData.currentBalance = responseBody.balance
            SharedData.lastUpdatedDate = responseBody.lastUpdatedDate
        } else {
            data.value = null
        }
    }
}
