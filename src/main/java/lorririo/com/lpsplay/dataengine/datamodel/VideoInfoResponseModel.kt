package lorririo.com.lpsplay.dataengine.datamodel

/**
 * Rating defaults to 0; comment and commentTime default to empty strings.
 */
data class VideoInfoResponseModel(
    override var code: Int,
    override var message: String?,
    var rating: Int = 0,
    var comment: String? = "",
    var commentTime: String? = ""
) : BaseDataClass()
