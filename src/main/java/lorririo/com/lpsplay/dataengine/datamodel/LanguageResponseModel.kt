package lorririo.com.lpsplay.dataengine.datamodel

/**
 * list may be null; each entry maps string keys to string values.
 */
internal data class LanguageResponseModel(
        override var code: Int,
        override var message: String?,
        var list: List<HashMap<String, String>>?) : BaseDataClass()
