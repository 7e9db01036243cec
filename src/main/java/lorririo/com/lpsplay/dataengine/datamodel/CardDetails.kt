package lorririo.com.lpsplay.dataengine.datamodel

data class CardDetails(
    var name: String?,
    var last4: String?,
    var network: String?,
    var type: String?,
    var issuer: String?
) {
    /**
     * Only the last four digits are shown; network and issuer are left out.
     */
    fun getCardDetails(): String {
        return "Card Details" + " \n " + "Name: $name" + " \nType: $type" + " \nCard: XXXX XXXX XXXX $last4"
    }

}
