/*
 * Describes a sub-profile deletion request; callers supply only subProfileId, and token and userId
 * defaults are evaluated at each construction.
 */
package lorririo.com.lpsplay.dataengine.datamodel

import lorririo.com.lpsplay.dataengine.realmModel.UserAuthInfo
import lorririo.com.lpsplay.util.Utility

data class ProfileDeletionRequestModel(
    val token: String? = Utility().getAuthKey(),
    val userId: String? = UserAuthInfo().getUserInfo()?.id?:"",
    val subProfileId: String
)
