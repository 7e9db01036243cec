/*
 * Request body with only a token, which comes from Utility().getAuthKey() whenever none is passed.
 */
package lorririo.com.lpsplay.dataengine.datamodel

import lorririo.com.lpsplay.util.Utility

data class PackageListRequestModel(val token: String? = Utility().getAuthKey())
