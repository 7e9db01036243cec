/*
 * Avatar entry holding an id, name and logo, all non-null.
 */
package lorririo.com.lpsplay.dataengine.datamodel

data class avatarInfo(
    val id: String,
    val name: String,
    val logo: String
)
