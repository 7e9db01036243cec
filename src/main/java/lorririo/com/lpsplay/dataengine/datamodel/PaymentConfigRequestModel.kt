/*
 * Carries only jwtToken, which defaults to a Utility().getJWTKey() result taken when each instance
 * is built.
 */
package lorririo.com.lpsplay.dataengine.datamodel

import lorririo.com.lpsplay.util.Utility

data class PaymentConfigRequestModel (
    var jwtToken : String? = Utility().getJWTKey(),
)
