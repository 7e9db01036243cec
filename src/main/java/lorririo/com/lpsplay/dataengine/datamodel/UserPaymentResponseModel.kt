/*
 * Payment reply carrying the resulting balance, which is 0.0 when absent, plus code and message.
 */
package lorririo.com.lpsplay.dataengine.datamodel

data class UserPaymentResponseModel (
    var balance: Double = 0.0,
    override var code: Int = 0,
    override var message: String? = null
) : BaseDataClass()
