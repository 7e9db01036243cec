/*
 * Request body whose token defaults to Utility().getJWTKey() at construction.
 */
package lorririo.com.lpsplay.dataengine.datamodel.alacarte

import lorririo.com.lpsplay.util.Utility

data class AlacarteRequestModel(
    var jwtToken: String? = Utility().getJWTKey()
)
