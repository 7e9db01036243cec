package lorririo.com.lpsplay.dataengine.datamodel.alacarte

import lorririo.com.lpsplay.dataengine.datamodel.BaseDataClass

/**
 * data may be null, so check it before reading the balance.
 */
data class SubscriptionResponseModel(var data: Balance?, override var code:Int, override var message: String?): BaseDataClass()
