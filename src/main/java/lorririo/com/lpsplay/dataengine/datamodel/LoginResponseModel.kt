package lorririo.com.lpsplay.dataengine.datamodel

/**
 * data defaults to null, so a reply with only code and message still builds.
 */
data class LoginResponseModel(var data: LoginResponseData? = null, override var code: Int, override var message: String?):BaseDataClass()
