/*
 * Report request with a video id and comment; jwtToken and userId defaults run on each
 * construction that omits them.
 */
package lorririo.com.lpsplay.dataengine.datamodel

import lorririo.com.lpsplay.dataengine.realmModel.UserAuthInfo
import lorririo.com.lpsplay.util.Utility

data class ReportRequestModel(
    var jwtToken : String? = Utility().getJWTKey(),
    var userId : String ? = UserAuthInfo().getUserInfo()?.id?:"",
    var videoId : String? = "",
    var comment : String? = ""
)
