/*
 * Describes a sub-profile; isDefault is a String, and the avatar may be null.
 */
package lorririo.com.lpsplay.dataengine.datamodel

data class SubProfileData(
        var subProfileId:String,
        var name:String,
        var isDefault:String,
        var avtar: SubProfileAvatar?
)
