/*
 * Redraws the adapter when a favorite request returns, posting to the UI thread because adapters
 * must change there; neither the flag nor the error is read.
 */
package lorririo.com.lpsplay.ui.PPVPlayerModule

import lorririo.com.lpsplay.ui.VODnTVModule.VODPlayerInfoAdapter

class FavoriteResultCallback(
        private val activity: ActivityLiveTVPlayer,
        private val adapter: VODPlayerInfoAdapter
) : (Boolean, String?) -> Unit {

    override fun invoke(isFavChannel: Boolean, error: String?) =
            activity.runOnUiThread {
                adapter.notifyDataSetChanged()
            }
}
