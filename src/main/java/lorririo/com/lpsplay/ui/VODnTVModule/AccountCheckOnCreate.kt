/*
 * Gates playback on account status: when SharedData.accountToExpire() is negative, an expiry toast
 * is shown and media details are never fetched.
 */
package lorririo.com.lpsplay.ui.VODnTVModule

import lorririo.com.lpsplay.dataengine.datamodel.SharedData
import lorririo.com.lpsplay.util.showToast

class AccountCheckOnCreate(private val activity: ActivityVODPlayer) : () -> Unit {
    override fun invoke() {
        if (SharedData.accountToExpire() < 0){
            showToast(activity, "Your account is expired, please recharge your account now")
        }else{
            activity.fetchMediaDetailsAndPlay()
        }
    }
}
