/*
 * Carries one payment record; userToken defaults to the auth key when no token is passed.
 */
package lorririo.com.lpsplay.dataengine.datamodel

import lorririo.com.lpsplay.util.Utility

data class PaymentRequestModel(
    var userToken: String? = Utility().getAuthKey(),
    var userId: String?,
    var date: String?,
    var amount: String?,
    var paymentId: String?,
    var couponCode: String?,
    var couponValue: String?
)
