/*
 * Holds payment card fields and formats the name, type and masked last four digits as display
 * text.
 */
package lorririo.com.lpsplay.dataengine.datamodel

data class CardDetails(
    var name: String? = null,
    var last4: String? = null,
    var network: String? = null,
    var type: String? = null,
    var issuer: String? = null
) {
    fun getCardDetails(): String {
        // network and issuer are not shown, and a null field prints as the text null.
        return "Card Details" + " \n " + "Name: $name" + " \nType: $type" + " \nCard: XXXX XXXX XXXX $last4"
    }

}
