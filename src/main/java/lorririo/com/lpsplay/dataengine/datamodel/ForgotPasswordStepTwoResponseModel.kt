package lorririo.com.lpsplay.dataengine.datamodel

/**
 * info, code and message have no defaults and must be supplied.
 */
internal data class ForgotPasswordStepTwoResponseModel (
        var status: String? = "",
        var info: String?,
        override var code: Int,
        override var message: String?) : BaseDataClass()
