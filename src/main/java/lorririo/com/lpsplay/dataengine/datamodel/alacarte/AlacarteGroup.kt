/*
 * Models one a la carte group and answers lookups over its channel list.
 */
package lorririo.com.lpsplay.dataengine.datamodel.alacarte

import lorririo.com.lpsplay.dataengine.datamodel.ChannelMinModel

data class AlacarteGroup(
    var groupID: String?,
    var groupName: String?,
    var groupAmount: Int,
    var validity: Int,
    var groupLogo: String?,
    var channels: List<ChannelMinModel>?
) {
    fun channelNames(): List<String>? {
        return channels?.mapNotNull { it.name }
    }
    fun getChannelbyID(id: String?): ChannelMinModel? {
        // A null or empty list gives null, and so does an id with no match, because first throws
        // and the catch returns null.
        return if (channels.isNullOrEmpty()) null else try {
            channels?.first { it.id == id }
        } catch (e: Exception) {
            null
        }
    }
}
