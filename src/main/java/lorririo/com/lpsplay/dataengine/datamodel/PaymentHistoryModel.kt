/*
 * Records one past payment: nullable text fields and an Int paymentAmount that defaults to 0.
 */
package lorririo.com.lpsplay.dataengine.datamodel

data class PaymentHistoryModel(
    var title: String?,
    var userPhone: String?,
    var userEmail: String?,
    var paymentId: String?,
    var paymentDate: String?,
    var paymentAmount: Int = 0,
)
