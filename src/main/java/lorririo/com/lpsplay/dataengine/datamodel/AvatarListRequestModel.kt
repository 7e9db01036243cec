/*
 * Avatar list request whose defaults read the current auth key and user id, with an empty id as
 * fallback.
 */
package lorririo.com.lpsplay.dataengine.datamodel

import lorririo.com.lpsplay.dataengine.realmModel.UserAuthInfo
import lorririo.com.lpsplay.util.Utility

data class AvatarListRequestModel(
    val token: String? = Utility().getAuthKey(),
    val userId: String = UserAuthInfo().getUserInfo()?.id ?: ""

)
