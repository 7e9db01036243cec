package lorririo.com.lpsplay.dataengine.datamodel

/**
 * Omitting balance (0.0) needs named arguments, since later parameters have no defaults.
 */
data class UserBalanceResponseModel(var balance:Double=0.0,
                                    var lastUpdatedDate:String?,
                                    var freeChannelPrice:Int,
                                    override var code: Int,
                                    override var message: String?):BaseDataClass()
