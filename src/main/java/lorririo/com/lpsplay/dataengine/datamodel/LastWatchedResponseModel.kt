package lorririo.com.lpsplay.dataengine.datamodel

/**
 * Holds only the code and message it overrides from BaseDataClass.
 */
internal data class LastWatchedResponseModel(
        override var code: Int,
        override var message: String?) : BaseDataClass()
