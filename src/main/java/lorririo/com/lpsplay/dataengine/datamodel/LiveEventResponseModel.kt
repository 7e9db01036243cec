/*
 * Pairs a nullable ChannelMinModel list with the code and message that BaseDataClass declares.
 */
package lorririo.com.lpsplay.dataengine.datamodel

data class LiveEventResponseModel(
        var data: List<ChannelMinModel>? = null,
        override var code: Int,
        override var message: String?
) : BaseDataClass()
