/*
 * Holds a live event's id, name, integer price and image URLs, with nullable strings defaulting to
 * empty.
 */
package lorririo.com.lpsplay.dataengine.datamodel

data class LiveEventModel(
        var id: String? = "",
        var name: String? = "",
        var price: Int = 0,
        var carouselUrl: String? = "",
        var bannerUrl: String? = "",
        var logoOriginal: String? = "",
        var logo: String? = ""
)
