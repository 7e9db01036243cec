/*
 * Language list response in which each entry is a string-to-string map and the list defaults to
 * null.
 */
package lorririo.com.lpsplay.dataengine.datamodel

data class LanguageResponseModel(
        override var code: Int = 0,
        override var message: String? = null,
        var list: List<HashMap<String, String>>? = null) : BaseDataClass()
