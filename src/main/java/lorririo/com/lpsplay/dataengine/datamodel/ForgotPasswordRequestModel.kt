/*
 * Carries the email for a forgot-password request, empty by default.
 */
package lorririo.com.lpsplay.dataengine.datamodel

data class ForgotPasswordRequestModel(
    var userEmail: String? = ""
)
