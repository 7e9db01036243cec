package lorririo.com.lpsplay.dataengine.datamodel

/**
 * Agent contact details shown and cached on the account screen.
 */
data class AgentInfo(
    var name: String? = null,
    var email: String? = null,
    var phone: String? = null
)
