/*
 * Avatar list response, where message carries the avatarInfo entries alongside the code.
 */
package lorririo.com.lpsplay.dataengine.datamodel

data class AvatarListResponseModel(
    var code: Int = 0,
    var message: List<avatarInfo>? = null
)
