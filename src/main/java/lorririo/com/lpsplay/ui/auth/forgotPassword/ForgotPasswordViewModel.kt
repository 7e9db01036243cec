/*
 * Sends the second step of a password reset and reports its outcome. forgotPassword packs the
 * code, new password and token into a request and stores the LiveData returned by ServiceRequest
 * in responseData, which stays unset until that first call.
 */
package lorririo.com.lpsplay.ui.auth.forgotPassword

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import lorririo.com.lpsplay.dataengine.datamodel.ForgotPasswordResponseModel
import lorririo.com.lpsplay.dataengine.datamodel.ForgotPasswordStepTwoRequestModel
import lorririo.com.lpsplay.dataengine.datamodel.ForgotPasswordStepTwoResponseModel
import lorririo.com.lpsplay.network.ServiceRequest

class ForgotPasswordViewModel(application: Application) : AndroidViewModel(application) {
    lateinit var responseData: LiveData<ForgotPasswordStepTwoResponseModel>

    fun forgotPassword(otp: String, newPass: String, token: String) {
        val requestModel = ForgotPasswordStepTwoRequestModel(
            otp,
            newPass,
            token
        )
        responseData = ServiceRequest().forgotPasswordStepTwo(requestModel)
    }

    fun processResponse(
        response: ForgotPasswordResponseModel?,
        completion: (Boolean) -> Unit
    ) {
        // The completion gets true only for a non-null response with code 200; anything else,
        // including null, gives false.
        if (response != null && response.code == 200) {
            completion(true)
        } else {
            completion(false)
        }
    }
}
