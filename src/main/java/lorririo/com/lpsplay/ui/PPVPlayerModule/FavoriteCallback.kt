/*
 * Handles a favorite tap by sending a signed-out user to login or asking the view model to act on
 * the current media.
 */
package lorririo.com.lpsplay.ui.PPVPlayerModule

import lorririo.com.lpsplay.dataengine.realmModel.UserAuthInfo
import lorririo.com.lpsplay.ui.VODnTVModule.VODPlayerInfoAdapter

class FavoriteCallback(
        private val activity: ActivityLiveTVPlayer,
        private val adapter: VODPlayerInfoAdapter
) : () -> Unit {

    override fun invoke() {
        // A fresh UserAuthInfo is checked on each tap, and the login path receives only an adapter
        // refresh, not a favorite request.
        if (!(UserAuthInfo().isUserAuthorised()))
            activity.navigateToLogin(AdapterRefreshCallback(adapter))
        else
            activity.vm.favoriteAction(
                    activity.mediaID,
                    FavoriteResultCallback(activity, adapter)
            )
    }
}
