/*
 * Subscribe reply with code, message and the resulting Balance in data.
 */
package lorririo.com.lpsplay.dataengine.datamodel.alacarte

import lorririo.com.lpsplay.dataengine.datamodel.BaseDataClass

data class SubscriptionResponseModel(var data: Balance? = null, override var code:Int = 0, override var message: String? = null): BaseDataClass()
