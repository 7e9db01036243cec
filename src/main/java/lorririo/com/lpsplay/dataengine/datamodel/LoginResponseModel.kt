/*
 * Holds login result data with an overriding status code and message.
 */
package lorririo.com.lpsplay.dataengine.datamodel

data class LoginResponseModel(var data: LoginResponseData? = null, override var code: Int = 0, override var message: String? = null):BaseDataClass()
