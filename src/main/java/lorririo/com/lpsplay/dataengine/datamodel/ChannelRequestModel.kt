/*
 * Requests one channel by id, along with the caller's user id, JWT key, sub-profile id and device
 * type.
 */
package lorririo.com.lpsplay.dataengine.datamodel

import lorririo.com.lpsplay.dataengine.realmModel.UserAuthInfo
import lorririo.com.lpsplay.util.Utility

/**
 * userId becomes an empty string when no stored user info is found.
 */
data class ChannelRequestModel(val id:String?, var userId:String? = UserAuthInfo().getUserInfo()?.id ?: "",
                               val jwtToken:String? = Utility().getJWTKey(),
                               val subProfileId:String? = Utility().getSubProfileId(),
                               val deviceType:String = "Android")
{

}
