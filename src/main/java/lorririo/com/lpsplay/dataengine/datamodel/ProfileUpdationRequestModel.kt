/*
 * Describes a sub-profile update; callers supply the id, name and icon.
 */
package lorririo.com.lpsplay.dataengine.datamodel

import lorririo.com.lpsplay.dataengine.realmModel.UserAuthInfo
import lorririo.com.lpsplay.util.Utility

data class ProfileUpdationRequestModel(
    val token: String? = Utility().getAuthKey(),
    val userId: String? = UserAuthInfo().getUserInfo()?.id?:"",
    val subProfileId: String,
    val subProfileName: String,
    val subProfileIcon: String
)
