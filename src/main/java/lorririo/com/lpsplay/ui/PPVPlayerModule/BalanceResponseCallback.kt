/*
 * Handles the user balance result observed by the player: a 200 response copies balance fields
 * into SharedData and, if the account has expired, stops playback and closes the player, while any
 * other response, including null, invalidates the session.
 */
package lorririo.com.lpsplay.ui.PPVPlayerModule

import lorririo.com.lpsplay.dataengine.datamodel.SharedData
import lorririo.com.lpsplay.dataengine.datamodel.UserBalanceResponseModel
import lorririo.com.lpsplay.util.invalidateSession
import lorririo.com.lpsplay.util.showToast

internal class BalanceResponseCallback(private val player: ActivityLiveTVPlayer) : (UserBalanceResponseModel?) -> Unit {

    override fun invoke(model: UserBalanceResponseModel?) {
        if ( model != null && model.code == 200 ) {
            SharedData.lastUpdatedDate = model.lastUpdatedDate
            SharedData.currentBalance = model.balance
            SharedData.basePackageamount = model.freeChannelPrice

            val day = SharedData.accountToExpire()
            // Only a negative value from accountToExpire ends playback; zero lets it continue.
            if ( day < 0 ) {
                player.mediaPlayer?.stop()
                showToast(player,"Your account is expired, please recharge your account now")
                player.finish()
            }

        }
        else {
            invalidateSession(player)
        }
    }
}
