/*
 * Publishes the result of an add-favorite request to a MutableLiveData: the response body when
 * ServiceRequest accepts the status code and a body exists, otherwise null.
 */
package lorririo.com.lpsplay.network

import androidx.lifecycle.MutableLiveData
import lorririo.com.lpsplay.dataengine.datamodel.AddRemoveFavoriteResponseModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AddFavoriteCallback(
    private val data: MutableLiveData<AddRemoveFavoriteResponseModel>,
    private val request: ServiceRequest
) : Callback<AddRemoveFavoriteResponseModel>{
    /**
     * Network or conversion errors set null, the same value a rejected response gives, so
     * observers cannot tell the two apart.
     */
    override fun onFailure(call: Call<AddRemoveFavoriteResponseModel>, t: Throwable) {
       data.value = null
    }

    override fun onResponse(call: Call<AddRemoveFavoriteResponseModel>, response: Response<AddRemoveFavoriteResponseModel>) {
        val body = response.body()
        if (request.isValidResponse(response.code()) && body != null) {
            data.value = body
        } else {
            data.value = null
        }
    }

}
