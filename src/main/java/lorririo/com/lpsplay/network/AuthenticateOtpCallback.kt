/*
 * Handles an OTP verification response. Any Set-Cookie header is stored as the session cookie
 * first, and then the body, or null, is posted to the LiveData.
 */
package lorririo.com.lpsplay.network

import androidx.lifecycle.MutableLiveData
import lorririo.com.lpsplay.dataengine.datamodel.OTPLoginVerificationResponseModel
import lorririo.com.lpsplay.util.Utility
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AuthenticateOtpCallback(
    private val data: MutableLiveData<OTPLoginVerificationResponseModel>,
    private val request: ServiceRequest
) : Callback<OTPLoginVerificationResponseModel> {

    override fun onFailure(call: Call<OTPLoginVerificationResponseModel>, t: Throwable) {
        data.value = null
    }

    override fun onResponse(call: Call<OTPLoginVerificationResponseModel>, response: Response<OTPLoginVerificationResponseModel>) {
        val body = response.body()
        val cookies = response.headers().get("Set-Cookie")
        // The cookie is saved even when the status code is rejected or the body is empty. Only the
        // text before the first ';' is kept, so 'a=1; Path=/' stores 'a=1'.
        cookies?.let {
            Utility().saveProperty("Session_Cookie", cookies.split(";")[0])
        }
        if (request.isValidResponse(response.code()) && body != null) {
            data.value = body
        } else {
            data.value = null
        }
    }
}
