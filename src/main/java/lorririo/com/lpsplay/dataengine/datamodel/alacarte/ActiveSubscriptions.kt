/*
 * Active subscription entry with its channels and price, plus a helper that collects channel
 * names.
 */
package lorririo.com.lpsplay.dataengine.datamodel.alacarte

import lorririo.com.lpsplay.dataengine.datamodel.ChannelMinModel

data class ActiveSubscriptions(
    var subsId: String?,
    var name: String?,
    var channels: List<ChannelMinModel>?,
    var subscrptionDate: String?,
    var logo: String?,
    var price: Int?=0
) {
    /**
     * Returns null when channels is null, and channels without a name are skipped.
     */
    fun channelNames(): List<String>? {
        return channels?.mapNotNull { it.name }
    }
}
