package lorririo.com.lpsplay.dataengine.datamodel

/**
 * Payment history reply. data is nullable, and code and message fill the members overridden from
 * BaseDataClass.
 */
data class UserPaymentHistoryResponseModel (
    var data: Array<PaymentHistoryModel>?,
    override var code: Int,
    override var message: String?
) : BaseDataClass()
