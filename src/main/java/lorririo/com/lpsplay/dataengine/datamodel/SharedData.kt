package lorririo.com.lpsplay.dataengine.datamodel

import androidx.lifecycle.Observer
import java.math.BigDecimal
import java.math.RoundingMode
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import kotlin.math.floor
import lorririo.com.lpsplay.dataengine.datamodel.alacarte.ActiveSubscriptions
import lorririo.com.lpsplay.dataengine.datamodel.alacarte.AlacarteGroup
import lorririo.com.lpsplay.network.ServiceRequest
import lorririo.com.lpsplay.util.Utility

/**
 * Session-wide state kept in memory only: the wallet and subscriptions of the logged-in user, the
 * payment configuration and the media last watched. Nothing here is persisted.
 */
object SharedData {
    var activeSubscriptions: List<ActiveSubscriptions>? = null

    // Wallet balance as the server reported it on lastUpdatedDate (ISO date, time optional)
    var currentBalance: Double = 0.0
    var lastUpdatedDate: String? = null
    // Price of the base package for 30 days (freeChannelPrice)
    var basePackageamount: Int = 0

    // Filled by fetchConfigData from the payment configuration
    var razorPayKey: String? = null
    var razorPaySecret: String? = null
    var fakePayment: Boolean = false

    var biometricEnabled: Boolean = false
    val currencySymbol = "₹"
    var userProfile: SubProfileData? = null
    var selecetdAlacarteGroup: AlacarteGroup? = null

    var lastWatched: PreviousVODMedia? = null
        private set
    // Percentage of lastWatched already played, 0-100
    var lastWatchedProgress: Int = 0
        private set

    val isExpired: Boolean
        get() = accountToExpire() < 0

    /**
     * Charge for 30 days: the prices of the active subscriptions plus the base package, or 0 when
     * nothing is subscribed (the terms of ActiveSubscriptionsResponseModel.dailySubscriptionAmount).
     */
    fun monthlyCharge(): Int {
        val total = activeSubscriptions?.sumOf { it.price ?: 0 } ?: 0
        return if (total == 0) 0 else total + basePackageamount
    }

    /**
     * Days from today until the balance runs out: 0 means it runs out today, a negative value means
     * the account has expired. Without a charge the balance never runs out.
     */
    fun accountToExpire(): Int {
        val expiry = expiryDate() ?: return Int.MAX_VALUE
        return ChronoUnit.DAYS.between(LocalDate.now(), expiry).toInt()
    }

    /**
     * The last day the balance covers, e.g. "05 Jun 2024", or " -- " when nothing is charged.
     */
    fun accountExpiryDate(): String {
        return expiryDate()?.format(DateTimeFormatter.ofPattern("dd MMM yyyy")) ?: " -- "
    }

    // The balance pays floor(balance / daily charge) days counted from lastUpdatedDate.
    private fun expiryDate(): LocalDate? {
        val monthly = monthlyCharge()
        if (monthly == 0) return null
        val days = floor(currentBalance / (monthly / 30.0)).toLong()
        val from = lastUpdatedDate?.let { LocalDate.parse(it.take(10)) } ?: LocalDate.now()
        return from.plusDays(days)
    }

    fun roundTo(value: Double, places: Int): Double {
        return BigDecimal.valueOf(value).setScale(places, RoundingMode.HALF_UP).toDouble()
    }

    /**
     * Names of the active subscriptions, comma separated.
     */
    fun alacarteGroupSummary(): String {
        val names = activeSubscriptions?.mapNotNull { it.name } ?: emptyList()
        return if (names.isEmpty()) "No active subscriptions" else names.joinToString(", ")
    }

    fun isAlacarteGroupSubscribed(groupName: String): Boolean {
        return activeSubscriptions?.any { it.name == groupName } == true
    }

    // An empty group counts as not subscribed.
    fun isAlacarteGroupAllChannelSubscribed(group: AlacarteGroup): Boolean {
        val channels = group.channels
        return !channels.isNullOrEmpty() && channels.all { it.isSubscribed() }
    }

    fun setLastWatched(media: PreviousVODMedia) {
        if (lastWatched?.id != media.id) {
            lastWatchedProgress = 0
        }
        lastWatched = media
    }

    fun clearLastWatched() {
        lastWatched = null
        lastWatchedProgress = 0
    }

    fun setLastWatchedProgress(percent: Int, positionSec: Long) {
        lastWatchedProgress = percent
        lastWatched?.playbackTime = positionSec
    }

    /**
     * Loads the payment configuration (gateway key and secret, fake payment flag). Guests have
     * nothing to load and get true at once; otherwise completion gets whether the load succeeded.
     * Must be called on the main thread.
     */
    fun fetchConfigData(completion: (Boolean) -> Unit) {
        val cookie = Utility().fetchProperty("Session_Cookie")
        if (cookie == null) {
            completion(true)
            return
        }
        val config = ServiceRequest().getPaymentsConfiguration(cookie, PaymentConfigRequestModel())
        config.observeForever(object : Observer<PaymentConfigResponseModel?> {
            override fun onChanged(value: PaymentConfigResponseModel?) {
                config.removeObserver(this)
                val data = value?.data
                if (value?.code == 200 && data != null) {
                    razorPayKey = data.payId
                    razorPaySecret = data.paysecret
                    fakePayment = data.isFake
                    completion(true)
                } else {
                    completion(false)
                }
            }
        })
    }
}
