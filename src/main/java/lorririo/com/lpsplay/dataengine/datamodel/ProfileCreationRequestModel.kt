/*
 * Builds a sub-profile creation request. The token, user id and icon fall back to defaults when
 * not given, and userId becomes empty when no user info or id is found.
 */
package lorririo.com.lpsplay.dataengine.datamodel

import lorririo.com.lpsplay.dataengine.realmModel.UserAuthInfo
import lorririo.com.lpsplay.util.Utility

data class ProfileCreationRequestModel(
    val token: String? = Utility().getAuthKey(),
    val userId: String? = UserAuthInfo().getUserInfo()?.id ?: "",
    val subProfileName: String,
    val subProfileIcon: String = "qNKPBv6lBtRgiZK66-SUj3UX3ZuLarjSDR0WgdON74IwMwu3i6UHplt4jAVrVxQS_r9BXHw"
)
