/*
 * Holds one payment's fields and turns method, email and contact into display strings.
 */
package lorririo.com.lpsplay.dataengine.datamodel

data class PaymentDetails(
    var id: String? = null,
    var amount: Long? = null,
    var currency: String? = null,
    var status: String? = null,
    var method: String? = null,
    var description: String? = null,
    var vpa: String? = null,
    var email: String? = null,
    var contact: String? = null,
    var card_id: String? = null,
    var bank: String? = null,
    var wallet: String? = null,
){

    /**
     * Matching is exact and case-sensitive, so a null or unlisted method gives "Unknown"; only upi
     * adds vpa, which prints as "null" if unset.
     */
    fun getPaymentMethodName(): String{
        return when (method){
            "card" -> "Card"
            "paylater" -> "Pay later"
            "upi" -> "UPI - $vpa"
            else -> "Unknown"
        }
    }

    /**
     * A null email or contact shows as the text null on its own line.
     */
    fun getPaymentAccountDetails() : String{
        return "$email\n$contact"
    }
}
