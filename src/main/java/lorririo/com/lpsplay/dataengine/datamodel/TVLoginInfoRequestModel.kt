/*
 * Builds a TV login request whose userId and token defaults are evaluated anew at each
 * construction.
 */
package lorririo.com.lpsplay.dataengine.datamodel

import lorririo.com.lpsplay.dataengine.realmModel.UserAuthInfo
import lorririo.com.lpsplay.util.Utility

data class TVLoginInfoRequestModel(
        var userId: String? = UserAuthInfo().getUserInfo()?.id,
        val token:String?=Utility().getAuthKey(),
        val timestamp:String,
        val code:String
)
