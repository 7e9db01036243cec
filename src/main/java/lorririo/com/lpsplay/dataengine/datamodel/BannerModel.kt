/*
 * Holds the carousel, banner and logo image URLs of one banner.
 */
package lorririo.com.lpsplay.dataengine.datamodel

data class BannerModel(
    var carouselUrl: String?,
    var bannerUrl: String?,
    var logoOriginal: String?,
    var logo: String?
)
