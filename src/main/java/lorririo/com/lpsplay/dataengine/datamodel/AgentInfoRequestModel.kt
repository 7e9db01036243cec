/*
 * Carries the stored token and user id that an agent info request sends.
 */
package lorririo.com.lpsplay.dataengine.datamodel

import lorririo.com.lpsplay.dataengine.realmModel.UserAuthInfo
import lorririo.com.lpsplay.util.Utility

/**
 * Defaults are read when each instance is built, and userId is empty when no user is stored.
 */
data class AgentInfoRequestModel(var jwtToken: String? = Utility().getJWTKey(),
                                 var userId: String? = UserAuthInfo().getUserInfo()?.id
                                         ?: "")
