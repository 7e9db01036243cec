/*
 * Unsubscribe request with an id; token and userId default as in the subscribe request, and userId
 * is empty when absent.
 */
package lorririo.com.lpsplay.dataengine.datamodel.alacarte

import lorririo.com.lpsplay.dataengine.realmModel.UserAuthInfo
import lorririo.com.lpsplay.util.Utility

data class UnsubscriptionRequestModel(
        var jwtToken: String? = Utility().getJWTKey(),
        var userId: String? = UserAuthInfo().getUserInfo()?.id ?: "",
        var id: String?
)
