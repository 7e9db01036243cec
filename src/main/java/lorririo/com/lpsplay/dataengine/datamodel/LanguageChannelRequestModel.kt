/*
 * Language request whose JWT token defaults to Utility().getJWTKey() for each instance.
 */
package lorririo.com.lpsplay.dataengine.datamodel

import lorririo.com.lpsplay.util.Utility

data class LanguageChannelRequestModel (
    var jwtToken : String? = Utility().getJWTKey(),
    var language: String?
)
