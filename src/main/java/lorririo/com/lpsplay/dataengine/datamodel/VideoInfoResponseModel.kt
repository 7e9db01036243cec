/*
 * Video info response adding a rating, comment and comment time to code and message.
 */
package lorririo.com.lpsplay.dataengine.datamodel

data class VideoInfoResponseModel(
    override var code: Int = 0,
    override var message: String? = null,
    var rating: Int = 0,
    var comment: String? = "",
    var commentTime: String? = ""
) : BaseDataClass()
