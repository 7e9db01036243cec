/*
 * Payment submission body where JWT and user id default from the stored session.
 */
package lorririo.com.lpsplay.dataengine.datamodel

import lorririo.com.lpsplay.dataengine.realmModel.UserAuthInfo
import lorririo.com.lpsplay.util.Utility

/**
 * amount, paymentId and the coupon fields have no defaults, so every caller must pass them, even
 * if only as null.
 */
data class UserPaymentRequestModel (
    var jwtToken: String? = Utility().getJWTKey(),
    var userId: String? = UserAuthInfo().getUserInfo()?.id ?: "",
    var amount: String?,
    var paymentId: String?,
    var couponCode: String?,
    var couponValue: String?
)
