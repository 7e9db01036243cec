package lorririo.com.lpsplay.dataengine.datamodel

/**
 * status and errorMsg default to empty strings. code and message override BaseDataClass.
 */
data class ResetPasswordResponseModel(
    var status : String ?="",
    var errorMsg : String?="",
    override var code : Int = 0,
    override var message : String? = null
) : BaseDataClass()
