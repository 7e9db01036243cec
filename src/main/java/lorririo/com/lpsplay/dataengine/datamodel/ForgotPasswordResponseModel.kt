package lorririo.com.lpsplay.dataengine.datamodel

/**
 * Only status has a default (""); info, code and message must be passed in.
 */
data class ForgotPasswordResponseModel(
    var status: String? = "",
    var info: String?,
    override var code: Int,
    override var message: String?
) : BaseDataClass()
