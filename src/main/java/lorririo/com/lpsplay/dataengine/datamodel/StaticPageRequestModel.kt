package lorririo.com.lpsplay.dataengine.datamodel

/**
 * pageType is the page title, e.g. "About Us" or "Privacy Policy".
 */
data class StaticPageRequestModel(var pageType: String = "")
