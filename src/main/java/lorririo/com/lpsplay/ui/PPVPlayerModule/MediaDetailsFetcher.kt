/*
 * Contract for the player view models' network fetches and their report and rating submissions.
 */
package lorririo.com.lpsplay.ui.PPVPlayerModule

interface MediaDetailsFetcher {
    fun fetchChannelDetails(id: String?)
    fun fetchMediaPlaybackDetails(id: String?)
    fun getChannelsForCategory(category: String)
    fun getUserBalance()
    fun submitReport(videoID: String, report: String)
    fun submitRating(videoID: String, rating: Int)
}
