/*
 * Carries a category and a JWT key, which defaults to Utility().getJWTKey() when the object is
 * built.
 */
package lorririo.com.lpsplay.dataengine.datamodel

import lorririo.com.lpsplay.util.Utility

data class ChannelForCategoryRequestModel(var jwtToken: String?=Utility().getJWTKey(),
                                          var category:String?) {
}
