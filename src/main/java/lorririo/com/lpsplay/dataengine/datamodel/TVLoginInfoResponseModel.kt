/*
 * Holds the TV login result code and optional message, overriding BaseDataClass fields.
 */
package lorririo.com.lpsplay.dataengine.datamodel

data class TVLoginInfoResponseModel(override var code: Int = 0,
                                    override var message: String? = null) : BaseDataClass()
