package lorririo.com.lpsplay.dataengine.datamodel

/**
 * The agent tagged to the user; data is null when the call failed.
 */
data class AgentInfoResponseModel(
    override var code: Int = 0,
    override var message: String? = null,
    var data: AgentInfo? = null
) : BaseDataClass()
