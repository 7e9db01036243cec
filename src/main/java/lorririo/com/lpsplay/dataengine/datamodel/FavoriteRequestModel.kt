/*
 * Builds a favorites request whose defaults are read again for each new instance, with an empty
 * user id when no user info exists.
 */
package lorririo.com.lpsplay.dataengine.datamodel

import lorririo.com.lpsplay.dataengine.realmModel.UserAuthInfo
import lorririo.com.lpsplay.util.Utility

data class FavoriteRequestModel(

    var jwtToken : String? = Utility().getJWTKey(),
    var subProfileId : String? = Utility().getSubProfileId(),
    var userId : String? = UserAuthInfo().getUserInfo()?.getId() ?: "",
    var id : String? = null
)
