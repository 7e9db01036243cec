/*
 * Token registration reply with only the inherited code and message.
 */
package lorririo.com.lpsplay.dataengine.datamodel

data class UserTokenResponseModel (
    override var code: Int = 0,
    override var message: String? = null
) : BaseDataClass()
