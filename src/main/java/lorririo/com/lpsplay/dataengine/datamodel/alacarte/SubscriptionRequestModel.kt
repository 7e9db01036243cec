/*
 * Subscribe request; token and userId default from Utility and UserAuthInfo when omitted.
 */
package lorririo.com.lpsplay.dataengine.datamodel.alacarte

import lorririo.com.lpsplay.dataengine.realmModel.UserAuthInfo
import lorririo.com.lpsplay.util.Utility

data class SubscriptionRequestModel(
    var jwtToken: String? = Utility().getJWTKey(),
    var userId: String? = UserAuthInfo().getUserInfo()?.id ?: "",
    var  alacarteId: String?,
    var channelId: String?,
    var eventId: String?
)
