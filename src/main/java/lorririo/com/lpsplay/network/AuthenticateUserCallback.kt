/*
 * Handles a login response. When ServiceRequest accepts the code and a body is present, the first
 * Set-Cookie pair is saved as Session_Cookie before the body is posted; otherwise null is posted
 * and no cookie is saved.
 */
package lorririo.com.lpsplay.network

import androidx.lifecycle.MutableLiveData
import lorririo.com.lpsplay.dataengine.datamodel.LoginResponseModel
import lorririo.com.lpsplay.util.Utility
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class AuthenticateUserCallback(
    private val data: MutableLiveData<LoginResponseModel>,
    private val request: ServiceRequest
) : Callback<LoginResponseModel> {
    override fun onFailure(call: Call<LoginResponseModel>, t: Throwable) {
        data.value = null
    }

    override fun onResponse(call: Call<LoginResponseModel>, response: Response<LoginResponseModel>) {
        val body = response.body()
        if (request.isValidResponse(response.code()) && body != null) {
            // The cookie is saved before data.value is set, which comes ahead of any observer
            // notification; a response without the header leaves the stored value untouched.
            val cookies = response.headers().get("Set-Cookie")
            cookies?.let {
                Utility().saveProperty("Session_Cookie", cookies.split(";")[0])
            }
            data.value = body
        } else {
            data.value = null
        }
    }
}
