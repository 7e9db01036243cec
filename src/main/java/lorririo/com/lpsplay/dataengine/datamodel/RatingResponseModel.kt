package lorririo.com.lpsplay.dataengine.datamodel

/**
 * Only the base code and message come back for a rating.
 */
data class RatingResponseModel(
    override var code:Int,
    override var message:String?
):BaseDataClass()
