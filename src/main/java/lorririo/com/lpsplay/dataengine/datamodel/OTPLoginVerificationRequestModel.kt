/*
 * Collects the credential, OTP, device and OS details for OTP login verification; each field
 * defaults to an empty string, not null.
 */
package lorririo.com.lpsplay.dataengine.datamodel

data class OTPLoginVerificationRequestModel (var ucredential: String? = "",
                                             var otp: String? = "",
                                             var deviceDetails: String? = "",
                                             var osDetails: String? = "")
