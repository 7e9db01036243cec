package lorririo.com.lpsplay.dataengine.datamodel

/**
 * code and message override BaseDataClass members and have no defaults, so callers must supply
 * them.
 */
data class DeleteAccountResponseModel(
    var status: String? = "",
    override var code: Int = 0,
    override var message: String? = null
) : BaseDataClass()
