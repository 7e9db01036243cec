/*
 * Requests the user balance, registers BalanceResponseCallback on its LiveData, then calls the
 * player's getBalance.
 */
package lorririo.com.lpsplay.ui.PPVPlayerModule

internal suspend fun observeUserBalance(player: ActivityLiveTVPlayer) {

    player.vm.getUserBalance()
    val liveData = player.vm.userBalanceData
    liveData.observe(player, BalanceResponseCallback(player) )

    player.getBalance()

}
