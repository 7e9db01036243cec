/*
 * Verification update body with a JWT by default, a required id and a flag defaulting to false.
 */
package lorririo.com.lpsplay.dataengine.datamodel

import lorririo.com.lpsplay.util.Utility

data class UserVerifiedRequestModel (
        var jwtToken: String? = Utility().getJWTKey(),
        var id: String?,
        var isVerified: Boolean = false
)
