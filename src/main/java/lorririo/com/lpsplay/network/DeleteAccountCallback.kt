/*
 * Turns an account-deletion response into a LiveData value. Only an accepted status code that
 * carries a body yields a model, and anything else, including transport errors, yields null.
 */
package lorririo.com.lpsplay.network

import androidx.lifecycle.MutableLiveData
import lorririo.com.lpsplay.dataengine.datamodel.DeleteAccountResponseModel
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DeleteAccountCallback(
    private val data: MutableLiveData<DeleteAccountResponseModel>,
    private val request: ServiceRequest
) : Callback<DeleteAccountResponseModel>{
    override fun onFailure(call: Call<DeleteAccountResponseModel>, t: Throwable) {
        data.value = null
    }

    override fun onResponse(call: Call<DeleteAccountResponseModel>, response: Response<DeleteAccountResponseModel>) {
        val body = response.body()
        // A body alone is not enough: ServiceRequest must also accept response.code(), or
        // observers get null.
        if (request.isValidResponse(response.code()) && body != null) {
            data.value = body
        } else {
            data.value = null
        }
    }

}
