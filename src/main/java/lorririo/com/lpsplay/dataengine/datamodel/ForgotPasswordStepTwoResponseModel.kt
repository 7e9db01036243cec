package lorririo.com.lpsplay.dataengine.datamodel

/**
 * info, code and message default to null and 0.
 */
data class ForgotPasswordStepTwoResponseModel (
        var status: String? = "",
        var info: String? = null,
        override var code: Int = 0,
        override var message: String? = null) : BaseDataClass()
