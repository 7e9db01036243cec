/*
 * Carries a profile-deletion reply holding only the inherited code and message.
 */
package lorririo.com.lpsplay.dataengine.datamodel

data class ProfileDeletionResponseModel(
    override var code: Int = 0,
    override var message: String? = null
) : BaseDataClass() {

}
