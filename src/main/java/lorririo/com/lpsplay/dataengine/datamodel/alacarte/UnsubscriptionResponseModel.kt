/*
 * Carries a response code and an optional message, overriding the two properties declared on
 * BaseDataClass.
 */
package lorririo.com.lpsplay.dataengine.datamodel.alacarte

import lorririo.com.lpsplay.dataengine.datamodel.BaseDataClass

data class UnsubscriptionResponseModel(
    override var code: Int = 0,
    override var message: String? = null
) : BaseDataClass()
