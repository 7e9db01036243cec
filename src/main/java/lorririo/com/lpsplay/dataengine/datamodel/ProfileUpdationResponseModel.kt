/*
 * Carries a profile-update reply; sub-profiles arrive as an array, unlike the creation reply's
 * list.
 */
package lorririo.com.lpsplay.dataengine.datamodel

data class ProfileUpdationResponseModel(
    override var code: Int = 0,
    override var message: String? = null,
    val subProfiles: Array<SubProfileData>? = null
) : BaseDataClass() {

}
