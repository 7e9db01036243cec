/*
 * Forwards a tapped channel ID, which may be null, to the activity's didSelectVideo.
 */
package lorririo.com.lpsplay.ui.PPVPlayerModule

class CellSelectCallback(private val activity: ActivityLiveTVPlayer) : (String?) -> Unit {

    override fun invoke(channelID: String?) =
        activity.didSelectVideo(channelID)
}
