/*
 * Holds one favorite channel entry, which is unsubscribed and has a price of zero unless these are
 * given.
 */
package lorririo.com.lpsplay.dataengine.datamodel

data class FavoriteChannelModel(
    val id: String?,
    val name: String?,
    val description: String?,
    val isSubscribed: Boolean = false,
    val type: String?,
    val logoUrl: String?,
    var thumbLogoUrl:String?,
    var price: Int = 0,
)
