package lorririo.com.lpsplay.dataengine.datamodel

data class PaymentDetails(
    var id: String?,
    var amount: Long?,
    var currency: String?,
    var status: String?,
    var method: String?,
    var description: String?,
    var vpa: String?,
    var email: String?,
    var contact: String?,
    var card_id: String?,
    var bank: String?,
    var wallet: String?,
){

    fun getPaymentMethodName(): String{
        // Matching is exact and case-sensitive, so null or any other method gives "Unknown".
        return when (method){
            "card" -> "Card"
            "paylater" -> "Pay later"
            "upi" -> "UPI - $vpa"
            else -> "Unknown"
        }
    }

    fun getPaymentAccountDetails() : String{
        // A null email or contact prints as "null" on its own line.
        return "$email\n$contact"
    }
}
