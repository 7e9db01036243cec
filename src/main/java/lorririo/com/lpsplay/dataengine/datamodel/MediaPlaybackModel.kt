/*
 * Carries one item's media and ad URLs, ad duration and watch progress, all nullable; the two
 * getters return adURL and androidUrl unchanged.
 */
package lorririo.com.lpsplay.dataengine.datamodel

data class MediaPlaybackModel(var id: String?,var androidUrl: String?, var adDuration: Int?, var adURL: String?, var scheduleURL: String?, var watchedTime: Int?, var watchedPercentage: Int?) {
    fun getAdUrl(): String? {
        return adURL
    }
    fun getMediaURL(): String? {
        return androidUrl
    }
}
