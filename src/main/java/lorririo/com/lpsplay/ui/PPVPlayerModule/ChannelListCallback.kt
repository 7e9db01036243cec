/*
 * Handles a loaded channel list by building the info adapter from the playing channel and the
 * other channels. It installs that adapter in the activity's list view and requests user info. It
 * then wires the adapter's select, favorite, share, rating and report actions to callbacks bound
 * to the same activity.
 */
package lorririo.com.lpsplay.ui.PPVPlayerModule

import lorririo.com.lpsplay.dataengine.datamodel.AllChannelsModel
import lorririo.com.lpsplay.dataengine.datamodel.ChannelResponseModel
import lorririo.com.lpsplay.ui.VODnTVModule.VODPlayerInfoAdapter

class ChannelListCallback(
        private val channel: ChannelResponseModel,
        private val activity: ActivityLiveTVPlayer
) : (AllChannelsModel?) -> Unit {

    override fun invoke(allChannels: AllChannelsModel?) {
        // A null list or null data leaves the list view and its adapter untouched.
        allChannels?.let {
            it.data?.let { channels ->
                // every channel except the one currently playing
                val otherChannels = channels.filter { model -> model.name!= channel.data?.name }
                otherChannels.isEmpty()
                // The schedule comes from the playing channel's own model, not from the list.
                val vodAdapter = VODPlayerInfoAdapter(activity, channel, otherChannels, null, channel.data?.scheduleInfo)
                activity.listView.adapter = vodAdapter
                // User info is requested only after the new adapter is attached.
                activity.vm.getUserInfoForVideo(activity.channelID ?: "")

                vodAdapter.cellSelectCallback = CellSelectCallback(activity)
                vodAdapter.didSelectFavorite = FavoriteCallback(activity, vodAdapter)
                vodAdapter.didSelectShare = ShareCallback(activity)
                vodAdapter.didSelectRating = RatingCallback(activity)
                vodAdapter.didSelectReport = ReportCallback(activity)
            }
        }
    }
}
