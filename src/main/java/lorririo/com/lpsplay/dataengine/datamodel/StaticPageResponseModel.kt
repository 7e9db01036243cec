/*
 * Holds a response code and an optional static page payload.
 */
package lorririo.com.lpsplay.dataengine.datamodel

data class StaticPageResponseModel(var code:Int = 0,val data:StaticPageResponse? = null)
