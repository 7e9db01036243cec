/*
 * Gates playback on account expiry: a negative day count shows a toast and leaves the player open,
 * while zero or more fetches media details and plays.
 */
package lorririo.com.lpsplay.ui.PPVPlayerModule

import lorririo.com.lpsplay.dataengine.datamodel.SharedData
import lorririo.com.lpsplay.util.showToast

internal class ResumeAccountCheck(private val player: ActivityLiveTVPlayer) : () -> Unit {

    override fun invoke() {
        val day = SharedData.accountToExpire()
        if ( day < 0 ) {

            val msg = "Your account is expired, please recharge your account now"
            showToast(player, msg)
        }
        else {
            player. fetchMediaDetailsAndPlay()
        }
    }
}
