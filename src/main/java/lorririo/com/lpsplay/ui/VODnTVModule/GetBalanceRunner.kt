/*
 * Asks the view model for the user's balance and handles each reply. A code 200 reply copies its
 * date, balance and free-channel price into SharedData. Any other code, or a null reply,
 * invalidates the session.
 */
package lorririo.com.lpsplay.ui.VODnTVModule

import lorririo.com.lpsplay.dataengine.datamodel.SharedData
import lorririo.com.lpsplay.util.invalidateSession
import lorririo.com.lpsplay.util.showToast

internal class GetBalanceRunner(private val player: ActivityVODPlayer) {

    fun execute(){
        with(player) {
            vm.getUserBalance()
            vm.userBalanceData.observe(player) {
                if (it?.code == 200) {
                    SharedData.lastUpdatedDate = it.lastUpdatedDate
                    SharedData.currentBalance = it.balance
                    SharedData.basePackageamount = it.freeChannelPrice
                    // A negative value from accountToExpire stops playback, shows the expiry toast
                    // and closes the player.
                    if (SharedData.accountToExpire() < 0) {
                        mediaPlayer?.stop()
                        showToast(
                            player,
                            "Your account is expired, please recharge your account now"
                        )
                        finish()
                    }
                } else invalidateSession(player)
            }
            // Called only after the observer above is attached.
            getBalance()
        }
    }

}
