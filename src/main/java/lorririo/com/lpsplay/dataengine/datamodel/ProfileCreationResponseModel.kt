/*
 * Carries a profile-creation reply: inherited code and message plus optional sub-profiles.
 */
package lorririo.com.lpsplay.dataengine.datamodel

data class ProfileCreationResponseModel(
    override var code: Int = 0,
    override var message: String? = null,
    var subProfiles: List<SubProfileData>? = null
) : BaseDataClass()
