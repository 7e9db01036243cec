package lorririo.com.lpsplay.dataengine.datamodel

/**
 * Holds only the base code and message, with no payload.
 */
data class ProfileDeletionResponseModel(
    override var code: Int,
    override var message: String?
) : BaseDataClass() {

}
