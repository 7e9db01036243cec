/*
 * Registration result whose code (default 0) and message (default null) override BaseDataClass.
 */
package lorririo.com.lpsplay.dataengine.datamodel

data class RegistrationResponseModel(
    override var code : Int = 0,
    override var message : String? = null
) : BaseDataClass()
