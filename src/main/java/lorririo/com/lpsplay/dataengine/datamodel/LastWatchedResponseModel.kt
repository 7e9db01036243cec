/*
 * Holds only the base code and message, which default to 0 and null.
 */
package lorririo.com.lpsplay.dataengine.datamodel

data class LastWatchedResponseModel(
        override var code: Int = 0,
        override var message: String? = null) : BaseDataClass()
