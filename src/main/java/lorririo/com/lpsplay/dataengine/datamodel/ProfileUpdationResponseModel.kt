package lorririo.com.lpsplay.dataengine.datamodel

/**
 * As an array, subProfiles is compared by reference in data-class equality.
 */
data class ProfileUpdationResponseModel(
    override var code: Int,
    override var message: String?,
    val subProfiles: Array<SubProfileData>?
) : BaseDataClass() {

}
