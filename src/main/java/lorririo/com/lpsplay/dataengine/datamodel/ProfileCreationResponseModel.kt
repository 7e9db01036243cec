package lorririo.com.lpsplay.dataengine.datamodel

/**
 * subProfiles may be null, so check it apart from an empty list.
 */
data class ProfileCreationResponseModel(
    override var code: Int,
    override var message: String?,
    var subProfiles: List<SubProfileData>?
) : BaseDataClass()
