package lorririo.com.lpsplay.dataengine.datamodel

/**
 * Same shape as RegistrationResponseModel. The code is required and the message may be null.
 */
data class ReportResponseModel(
    override var code : Int,
    override var message : String?
) : BaseDataClass()
