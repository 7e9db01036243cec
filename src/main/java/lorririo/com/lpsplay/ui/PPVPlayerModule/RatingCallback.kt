/*
 * Handles a rating tap by showing authorised users the rating section at once and sending others
 * to login with a callback that opens it afterwards.
 */
package lorririo.com.lpsplay.ui.PPVPlayerModule

import lorririo.com.lpsplay.dataengine.realmModel.UserAuthInfo

class RatingCallback(val activity: ActivityLiveTVPlayer) : () -> Unit {

    override fun invoke() {
        if (!UserAuthInfo().isUserAuthorised())
            activity.navigateToLogin(RateLoginCallback(activity))
        else
            activity.showRatingSection(RateSectionCallback(activity))
    }
}
