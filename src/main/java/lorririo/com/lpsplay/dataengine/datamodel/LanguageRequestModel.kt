/*
 * Request holding only a JWT token, which Utility().getJWTKey() supplies unless one is given.
 */
package lorririo.com.lpsplay.dataengine.datamodel

import lorririo.com.lpsplay.util.Utility

data class LanguageRequestModel (
        var jwtToken : String? = Utility().getJWTKey()
)
