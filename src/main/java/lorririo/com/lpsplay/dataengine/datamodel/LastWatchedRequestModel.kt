/*
 * Watch-progress request whose token, user and sub-profile default from Utility and UserAuthInfo.
 */
package lorririo.com.lpsplay.dataengine.datamodel

import lorririo.com.lpsplay.dataengine.realmModel.UserAuthInfo
import lorririo.com.lpsplay.util.Utility

/**
 * userId becomes "" when the user info or its id is null, and watchedTime and watchedPercentage
 * must always be passed.
 */
data class LastWatchedRequestModel(
    var jwtToken : String? = Utility().getJWTKey(),
    var userId: String? = UserAuthInfo().getUserInfo()?.id ?: "",
    var subProfileId: String? = Utility().getSubProfileId(),
    var videoId: String? = "",
    var watchedTime: Int,
    var watchedPercentage: Int
)
