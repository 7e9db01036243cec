/*
 * Holds the one-time code, new credential and secret for a password reset.
 */
package lorririo.com.lpsplay.dataengine.datamodel

data class ForgotPasswordStepTwoRequestModel (
        var otp: String? = "",
        var newCredential: String? = "",
        var secret: String? = "")
