/*
 * Feeds the outcome of an asynchronous Retrofit call into the given LiveData, publishing the
 * parsed body on success and null on any failure.
 */
package lorririo.com.lpsplay.network

import androidx.lifecycle.MutableLiveData
import lorririo.com.lpsplay.dataengine.datamodel.AddRemoveFavoriteResponseModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RemoveFavoriteCallback(private val data: MutableLiveData<AddRemoveFavoriteResponseModel>, private val serviceRequest: ServiceRequest)
    : Callback<AddRemoveFavoriteResponseModel> {

    override fun onFailure(call: Call<AddRemoveFavoriteResponseModel>, t: Throwable) {
        data.value = null
    }

    override fun onResponse(call: Call<AddRemoveFavoriteResponseModel>, response: Response<AddRemoveFavoriteResponseModel>) {
        val responseCode = response.code()
        val responseModel: AddRemoveFavoriteResponseModel? = response.body()
        // A code accepted by serviceRequest can still come with an empty body, so both checks must
        // pass before the model is published.
        if (serviceRequest.isValidResponse(responseCode) && responseModel != null) {
            data.value = responseModel
        } else {
            data.value = null
        }
    }
}
