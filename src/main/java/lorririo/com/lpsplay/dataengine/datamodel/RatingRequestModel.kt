/*
 * Describes a video rating request: JWT and user id are filled by default, videoId defaults to
 * empty, and rating is required.
 */
package lorririo.com.lpsplay.dataengine.datamodel

import lorririo.com.lpsplay.dataengine.realmModel.UserAuthInfo
import lorririo.com.lpsplay.util.Utility

data class RatingRequestModel(
    var jwtToken:String?=Utility().getJWTKey(),
    var userId:String?=UserAuthInfo().getUserInfo()?.id?:"",
    var videoId:String?="",
    var rating:Int
)
