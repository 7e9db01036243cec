/*
 * Handles the channel details result. It always hides the spinner and loads the banner into the
 * thumbnail. On a 200 response it fills in a missing channel id, requests the channel's category
 * list and observes it with ChannelListCallback. On failure it either invalidates the session or
 * shows a general network error whose dismissal closes the player.
 */
package lorririo.com.lpsplay.ui.PPVPlayerModule

import com.bumptech.glide.Glide

import lorririo.com.lpsplay.R
import lorririo.com.lpsplay.dataengine.datamodel.ChannelResponseModel
import lorririo.com.lpsplay.util.invalidateSession
import lorririo.com.lpsplay.util.showAlert

internal class FetchAndRenderModelCallback(private val player: ActivityLiveTVPlayer) : (ChannelResponseModel?) -> Unit {

    override fun invoke(model: ChannelResponseModel?) {
        player.hideSpinner()

        // The banner load comes before the response code check, so it also runs on failure.
        val imageURL = model?.data?.bannerUrl
        Glide.with(player)
            .load( imageURL )
            .into( player.thumbImage )


        if ( model != null && model.code == 200 ) {
            // Opened from Recent there is no channel id in the intent; the stored row has it.
            player.channelID = player.channelID ?: model.data?.id
            val category = model.data?.category

            category?.let {
                player.vm.getChannelsForCategory(it)
                player.vm.categoryChannels.observe( player,  ChannelListCallback(model,  player) )
            }

        }
        else {

            // Only a response the player judges unauthorised ends the session; other failures just
            // show the error alert.
            if ( player.checkIfUserSessionUnauthorised(model) ){
                invalidateSession(player)
            }
            else {
                val errorMessage = player.getString(R.string.network_error_general)
                showAlert(player, errorMessage, false, FetchAndRenderDismissCallback(player))
            }
        }
    }
}
