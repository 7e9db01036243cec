package lorririo.com.lpsplay.dataengine.datamodel

/**
 * Answer to both add and remove favourite: only the base code and message.
 */
data class AddRemoveFavoriteResponseModel(
    override var code: Int = 0,
    override var message: String? = null
) : BaseDataClass()
