/*
 * Wraps a PaymentConfig in data beside status and jwtToken, and overrides BaseDataClass's code and
 * message, which default to 0 and null.
 */
package lorririo.com.lpsplay.dataengine.datamodel

import lorririo.com.lpsplay.util.Utility

data class PaymentConfigResponseModel(
    var jwtToken : String? = Utility().getJWTKey(),
    var status: String? = null,
    var data: PaymentConfig? = null,
    override var code: Int = 0,
    override var message: String? = null,
) : BaseDataClass()
