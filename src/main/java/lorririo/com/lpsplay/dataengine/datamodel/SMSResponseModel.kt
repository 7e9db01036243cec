/*
 * Holds an SMS reply's status, message and code, which defaults to 400.
 */
package lorririo.com.lpsplay.dataengine.datamodel

data class SMSResponseModel(
    var status: String? = null,
    var message: String? = null,
    var code: Int = 400
)
