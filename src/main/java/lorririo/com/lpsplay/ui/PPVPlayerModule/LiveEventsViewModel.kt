/*
 * Variant of the live TV player view model for live events. Channel-detail and playback requests
 * pass an extra true argument to ServiceRequest, which the inherited versions omit; everything
 * else is inherited unchanged.
 */
package lorririo.com.lpsplay.ui.PPVPlayerModule

import android.app.Application
import lorririo.com.lpsplay.dataengine.datamodel.ChannelForCategoryRequestModel
import lorririo.com.lpsplay.dataengine.datamodel.ChannelRequestModel
import lorririo.com.lpsplay.network.ServiceRequest
import lorririo.com.lpsplay.util.Utility

class LiveEventsViewModel(application: Application) : LiveTVPlayerViewModel(application) {

    override fun fetchChannelDetails(id: String?) {
        val model = ChannelRequestModel(id)
        channel = ServiceRequest().getChannelDetails(Utility().fetchCookie(), model, true)
    }

    override fun fetchMediaPlaybackDetails(id: String?) {
        val model = ChannelRequestModel(id)
        mediaPlayback = ServiceRequest().geMediaPlaybackResponse(Utility().fetchCookie(), model, true)
    }

    /**
     * Sends the same request as the inherited version, so overriding it does not change behaviour.
     */
    override fun getChannelsForCategory(category: String) {
        val model = ChannelForCategoryRequestModel(category = category)
        categoryChannels = ServiceRequest().getChannelsForCategory(Utility().fetchCookie(), model)
    }
}
