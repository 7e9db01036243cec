/*
 * Holds a single token that defaults to the auth key when omitted.
 */
package lorririo.com.lpsplay.dataengine.datamodel

import lorririo.com.lpsplay.util.Utility

data class PaymentsPackageRequestModel(
    val token: String? = Utility().getAuthKey()
)
