package lorririo.com.lpsplay.dataengine.datamodel

/**
 * Shares LoginResponseData with LoginResponseModel; data stays null unless supplied.
 */
data class OTPLoginVerificationResponseModel (var data: LoginResponseData? = null, override var code: Int, override var message: String?):BaseDataClass()
