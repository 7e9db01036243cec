/*
 * Forgot-password reply that adds status and info to the overridden BaseDataClass code and
 * message.
 */
package lorririo.com.lpsplay.dataengine.datamodel

data class ForgotPasswordResponseModel(
    var status: String? = "",
    var info: String? = null,
    override var code: Int = 0,
    override var message: String? = null
) : BaseDataClass()
