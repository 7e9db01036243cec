/*
 * Verification response carrying only the code and message fields from BaseDataClass.
 */
package lorririo.com.lpsplay.dataengine.datamodel

data class UserVerifiedResponseModel(
    override var message: String? = null,
    override var code: Int = 0
) : BaseDataClass()
