/*
 * Handles a registration response. When serviceRequest.isValidResponse accepts the status and a
 * body is present, it stores the session cookie through Utility and then publishes the body.
 * Failures and rejected responses publish null and store nothing.
 */
package lorririo.com.lpsplay.network

import androidx.lifecycle.MutableLiveData
import lorririo.com.lpsplay.dataengine.datamodel.RegistrationResponseModel
import lorririo.com.lpsplay.util.Utility
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RegisterCallback(private val data: MutableLiveData<RegistrationResponseModel>, private val serviceRequest: ServiceRequest): Callback<RegistrationResponseModel> {
    override fun onFailure(call: Call<RegistrationResponseModel>, t: Throwable) {
        data.value = null
    }

    override fun onResponse(call: Call<RegistrationResponseModel>, response: Response<RegistrationResponseModel>) {
        val responseBody = response.body()
        if (serviceRequest.isValidResponse(response.code()) && responseBody != null) {
            // If several Set-Cookie headers are sent, OkHttp returns the last one.
            val cookie = response.headers()["Set-Cookie"]
            // Keep only the name=value part of the cookie, dropping its attributes
            val cookieStr = cookie?.split(";")?.get(0)
            // For example, "sid=abc; Path=/" gives "sid=abc". If there is no header, nothing is
            // saved and any cookie stored earlier stays as it is.
            if (cookieStr != null) {
                Utility().saveProperty("Session_Cookie", cookieStr)
            }
            data.value = responseBody
        } else {
            data.value = null
        }
    }
}
