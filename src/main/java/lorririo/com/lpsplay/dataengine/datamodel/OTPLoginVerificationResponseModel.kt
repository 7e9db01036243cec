/*
 * Wraps login data returned by OTP verification with a status code and message.
 */
package lorririo.com.lpsplay.dataengine.datamodel

data class OTPLoginVerificationResponseModel (var data: LoginResponseData? = null, override var code: Int = 0, override var message: String? = null):BaseDataClass()
