package lorririo.com.lpsplay.dataengine.datamodel

data class SMSResponseModel(
    var status: String?,
    var message: String?,
    var code: Int = 400
)
