/*
 * Request body for the payment history call, holding the auth key, JWT and user id.
 */
package lorririo.com.lpsplay.dataengine.datamodel

import lorririo.com.lpsplay.dataengine.realmModel.UserAuthInfo
import lorririo.com.lpsplay.util.Utility

/**
 * Each default runs its lookup whenever that argument is omitted; userId becomes "" if no user
 * info or id exists.
 */
data class UserPaymentHistoryRequestModel (
    var token: String? = Utility().getAuthKey(),
    var jwtToken: String? = Utility().getJWTKey(),
    var userId: String? = UserAuthInfo().getUserInfo()?.id ?: ""
)
