/*
 * Active subscriptions request whose token and user id default from stored state on each
 * construction, with an empty id when no user is stored.
 */
package lorririo.com.lpsplay.dataengine.datamodel.alacarte

import lorririo.com.lpsplay.dataengine.realmModel.UserAuthInfo
import lorririo.com.lpsplay.util.Utility

data class ActiveSubscriptionsRequestModel(
    var jwtToken: String? = Utility().getJWTKey(),
    var userId: String? = UserAuthInfo().getUserInfo()?.id?:""
)
