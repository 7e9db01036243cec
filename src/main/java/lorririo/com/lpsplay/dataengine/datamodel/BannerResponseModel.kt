/*
 * Banner response pairing its banner list with the shared code and message.
 */
package lorririo.com.lpsplay.dataengine.datamodel

data class BannerResponseModel(
    val list: List<BannerModel>? = null,
    override var code: Int = 0,
    override var message: String? = null
) : BaseDataClass()
