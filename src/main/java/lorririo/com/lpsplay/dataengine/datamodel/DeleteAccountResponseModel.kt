package lorririo.com.lpsplay.dataengine.datamodel

/**
 * code and message override BaseDataClass members.
 */
data class DeleteAccountResponseModel(
    var status: String? = "",
    override var code: Int = 0,
    override var message: String? = null
) : BaseDataClass()
