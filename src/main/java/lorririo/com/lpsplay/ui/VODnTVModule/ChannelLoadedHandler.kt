/*
 * Loads the channel's banner into the player's thumbnail, then shows the other channels of the
 * same category. Signed-in users first get their playback details, and the channel list observer
 * is nested inside that observer so those details are still in scope when the list arrives. Users
 * who are not signed in skip straight to the category list with no resume point. A channel with no
 * category goes to renderNull instead.
 */
package lorririo.com.lpsplay.ui.VODnTVModule

import com.bumptech.glide.Glide
import lorririo.com.lpsplay.dataengine.datamodel.ChannelResponseModel
import lorririo.com.lpsplay.dataengine.datamodel.PreviouslyWatchedMediaDetails
import lorririo.com.lpsplay.dataengine.realmModel.UserAuthInfo

internal class ChannelLoadedHandler (private val player: ActivityVODPlayer) :
    (ChannelResponseModel?) -> Unit  {
    override fun invoke(channel: ChannelResponseModel?) {
        Glide.with(player)
            .load(channel?.data?.bannerUrl)
            .into(player.thumbImage)
        val userAuthInfo = UserAuthInfo()
        if (userAuthInfo.isUserAuthorised())
            with(player) {
                vm.fetchMediaPlaybackDetails(channelID)
                // Only registers the observer here; rendering happens later, once the view model
                // emits.
                vm.mediaPlayback.observe(player) { playbackDetails ->
                    val category = channel?.data?.category
                    if (category == null)
                        renderNull(channel)
                    else {
                        vm.getChannelsForCategory(category)
                        vm.categoryChannels.observe(player) {
                            // Resume point only for media that was started but not finished
                            val lastWatched = if (playbackDetails?.data?.watchedTime != 0
                                && playbackDetails?.data?.watchedPercentage != 100
                                && playbackDetails?.data?.watchedTime != null
                                && playbackDetails?.data?.watchedPercentage != null)
                                // The null checks above keep the !! calls from throwing. With
                                // watchedTime 120 and watchedPercentage 40 a resume point is
                                // built; a time of 0 or a percentage of 100 gives null.
                                PreviouslyWatchedMediaDetails(
                                    playbackDetails?.data?.watchedTime!!,
                                    playbackDetails?.data?.watchedPercentage!!
                                )
                            else
                                null
                            // The current channel is dropped by name, so a category of 5 channels
                            // that includes it renders 4. A null list renders nothing.
                            it?.data
                                ?.filter { ch -> ch.name != channel?.data?.name }
                                ?.let { otherChannels ->
                                    player.renderList(channel, otherChannels, lastWatched)
                                }
                        }
                    }
                }
            }
        else with(player) {
            val category = channel?.data?.category
            if (category == null)
                renderNull(channel)
            else {
                vm.getChannelsForCategory(category)
                vm.categoryChannels.observe(player) {
                    it?.data
                        ?.filter { ch -> ch.name != channel?.data?.name }
                        ?.let {
                            player.renderList(channel, it, null)
                        }
                }
            }
        }
        // Runs right after the observers are registered, before any of their data arrives.
        player.hideSpinner()
    }

}
