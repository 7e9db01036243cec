package lorririo.com.lpsplay.dataengine.datamodel

/**
 * desc is the page body as HTML.
 */
data class StaticPageResponse(var desc: String? = null)
