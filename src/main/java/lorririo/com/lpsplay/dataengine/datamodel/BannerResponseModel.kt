package lorririo.com.lpsplay.dataengine.datamodel

/**
 * Carries the banner list alongside the shared code and message.
 */
data class BannerResponseModel(
    val list: List<BannerModel>?,
    override var code: Int,
    override var message: String?
) : BaseDataClass()
