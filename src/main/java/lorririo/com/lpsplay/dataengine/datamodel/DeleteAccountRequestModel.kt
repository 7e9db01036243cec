/*
 * Carries an account-deletion request whose token and user id are read from stored session state
 * when the instance is created.
 */
package lorririo.com.lpsplay.dataengine.datamodel

import lorririo.com.lpsplay.dataengine.realmModel.UserAuthInfo
import lorririo.com.lpsplay.util.Utility

data class DeleteAccountRequestModel(
    var jwtToken:String?=Utility().getJWTKey(),
    var id: String? = UserAuthInfo().getUserInfo()?.getId() ?: ""
)
