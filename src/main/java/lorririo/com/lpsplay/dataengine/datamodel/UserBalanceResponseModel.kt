package lorririo.com.lpsplay.dataengine.datamodel

/**
 * Omitting balance (0.0) needs named arguments, since later parameters have no defaults.
 */
data class UserBalanceResponseModel(var balance:Double=0.0,
                                    var lastUpdatedDate:String? = null,
                                    var freeChannelPrice:Int = 0,
                                    override var code: Int = 0,
                                    override var message: String? = null):BaseDataClass()
