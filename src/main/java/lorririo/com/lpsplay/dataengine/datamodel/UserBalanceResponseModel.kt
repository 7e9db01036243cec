package lorririo.com.lpsplay.dataengine.datamodel

/**
 * Every parameter has a default, so a failure reply can be built with no arguments.
 */
data class UserBalanceResponseModel(var balance:Double=0.0,
                                    var lastUpdatedDate:String? = null,
                                    var freeChannelPrice:Int = 0,
                                    override var code: Int = 0,
                                    override var message: String? = null):BaseDataClass()
