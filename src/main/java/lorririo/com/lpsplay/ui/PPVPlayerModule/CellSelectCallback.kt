package lorririo.com.lpsplay.ui.PPVPlayerModule

/**
 * Forwards the selected cell's value, which may be null, to didSelectVideo.
 */
class CellSelectCallback(private val activity: ActivityLiveTVPlayer) : (String?) -> Unit {

    override fun invoke(p1: String?) =
        activity.didSelectVideo(p1)
}
