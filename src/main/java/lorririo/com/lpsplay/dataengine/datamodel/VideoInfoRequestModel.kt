/*
 * Video info request whose token and user id are read from stored state at construction; the user
 * id is empty when no user is stored.
 */
package lorririo.com.lpsplay.dataengine.datamodel

import lorririo.com.lpsplay.dataengine.realmModel.UserAuthInfo
import lorririo.com.lpsplay.util.Utility

data class VideoInfoRequestModel(
    var jwtToken: String? = Utility().getJWTKey(),
    var userId: String? = UserAuthInfo().getUserInfo()?.id ?: "",
    var videoId: String? = ""
)
