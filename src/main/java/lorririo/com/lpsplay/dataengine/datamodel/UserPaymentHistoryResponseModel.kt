/*
 * Payment history reply: an array of entries beside the inherited code and message.
 */
package lorririo.com.lpsplay.dataengine.datamodel

data class UserPaymentHistoryResponseModel (
    var data: Array<PaymentHistoryModel>? = null,
    override var code: Int = 0,
    override var message: String? = null
) : BaseDataClass()
