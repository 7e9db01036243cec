/*
 * Holds the isFake flag plus payId and paysecret, both defaulting to empty strings.
 */
package lorririo.com.lpsplay.dataengine.datamodel

data class PaymentConfig(
    var isFake: Boolean,
    var payId: String? = "",
    var paysecret: String? = ""
)
