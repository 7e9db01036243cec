/*
 * Banner request carrying a type and the auth key read at construction.
 */
package lorririo.com.lpsplay.dataengine.datamodel

import lorririo.com.lpsplay.util.Utility

data class BannerRequestModel(var type: String?, val token: String? = Utility().getAuthKey())
