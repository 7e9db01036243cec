/*
 * Device token registration body, sending the user id and auth key with a device type of
 * "android".
 */
package lorririo.com.lpsplay.dataengine.datamodel

import lorririo.com.lpsplay.dataengine.realmModel.UserAuthInfo
import lorririo.com.lpsplay.util.Utility

data class UserTokenRequestModel (
    var userId: String? = UserAuthInfo().getUserInfo()?.id ?: "",
    val userToken: String? = Utility().getAuthKey(),
    var deviceToken: String? = "",
    var deviceType: String? = "android"
)
