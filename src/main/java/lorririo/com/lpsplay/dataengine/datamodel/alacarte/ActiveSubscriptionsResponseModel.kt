package lorririo.com.lpsplay.dataengine.datamodel.alacarte

import lorririo.com.lpsplay.dataengine.datamodel.BaseDataClass
import lorririo.com.lpsplay.dataengine.datamodel.SharedData

data class ActiveSubscriptionsResponseModel(
    var data : List<ActiveSubscriptions>? = null,
    override var code: Int = 0,
    override var message: String? = null
):BaseDataClass(){
    // Daily cost of the active subscriptions plus the base package over 30 days; 0 when nothing is subscribed
    fun dailySubscriptionAmount(): Double? {
        // Prices come from SharedData.activeSubscriptions; a null price or null list counts as 0.
        val totalAmount = SharedData.activeSubscriptions?.map { it.price ?: 0 }?.sum()
        val amount = (totalAmount?:0).toDouble()
        // Example: prices 100 and 50, base 150, gives (150+150)/30 = 10.0.
        return if (amount == 0.0) 0.0 else (amount+SharedData.basePackageamount).div(30)
    }
}
