/*
 * Passes the result of an asynchronous Retrofit call to the given LiveData as a JWSResponse or as
 * null.
 */
package lorririo.com.lpsplay.network

import androidx.lifecycle.MutableLiveData
import lorririo.com.lpsplay.dataengine.datamodel.JWSResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class VerifyDeviceCallback(private val data: MutableLiveData<JWSResponse>, private val serviceRequest: ServiceRequest)
    : Callback<JWSResponse> {

    override fun onFailure(call: Call<JWSResponse>, t: Throwable) {
        data.value = null
    }

    override fun onResponse(call: Call<JWSResponse>, response: Response<JWSResponse>) {
        val responseCode = response.code()
        val responseModel: JWSResponse? = response.body()
        // Publishing needs both an accepted status code and a decoded body, and failing either
        // check, like a transport error, leaves data holding null.
        if (serviceRequest.isValidResponse(responseCode) && responseModel != null) {
            data.value = responseModel
        } else {
            data.value = null
        }
    }
}
