/*
 * Carries an avatar's id, name and logo as mutable strings.
 */
package lorririo.com.lpsplay.dataengine.datamodel

data class SubProfileAvatar(var id:String,
                             var name:String,
                             var logo:String)
