/*
 * Holds an SMS request's template, user and two variables; jwtToken defaults from
 * Utility().getJWTKey().
 */
package lorririo.com.lpsplay.dataengine.datamodel

import lorririo.com.lpsplay.util.Utility

data class SMSRequestModel(
    var jwtToken: String? = Utility().getJWTKey(),
    var templateId: String?,
    var userId: String?,
    var variable1: String?,
    var variable2: String?
)
