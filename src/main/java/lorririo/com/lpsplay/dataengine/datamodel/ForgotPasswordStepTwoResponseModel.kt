package lorririo.com.lpsplay.dataengine.datamodel

/**
 * info, code and message have no defaults and must be supplied.
 */
data class ForgotPasswordStepTwoResponseModel (
        var status: String? = "",
        var info: String? = null,
        override var code: Int = 0,
        override var message: String? = null) : BaseDataClass()
