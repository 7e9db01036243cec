/*
 * Token request whose defaults are read at each construction; a missing user id becomes an empty
 * string, not null.
 */
package lorririo.com.lpsplay.dataengine.datamodel

import lorririo.com.lpsplay.dataengine.realmModel.UserAuthInfo
import lorririo.com.lpsplay.util.Utility

data class TokenRequestModel(var jwtToken: String? = Utility().getJWTKey(),
                             var userId: String? = UserAuthInfo().getUserInfo()?.id
                                     ?: "")
