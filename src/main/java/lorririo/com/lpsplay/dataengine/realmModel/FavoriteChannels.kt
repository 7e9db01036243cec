/*
 * Realm model for a favourite entry, filled by one of two configure overloads. One copies a
 * ChannelResponse along with a media type supplied by the caller. The other copies a
 * FavoriteChannelModel with an empty category and isVod set to false. Both stamp entryTime with
 * the current epoch milliseconds as a string.
 */
package lorririo.com.lpsplay.dataengine.realmModel

import io.realm.RealmObject

import java.util.Date

import lorririo.com.lpsplay.dataengine.datamodel.ChannelResponse
import lorririo.com.lpsplay.dataengine.datamodel.FavoriteChannelModel

open class FavoriteChannels : RealmObject() {
    var channelId: String? = null
    var channelName: String? = null

    var logo: String? = null
    var categoryName: String? = null
    var entryTime: String? = null
    var isVod: Boolean = false
    var mediaType: String? = null


    fun configure(channel: ChannelResponse?, mediaType: String) {
        this.channelId = channel?.id
        this.channelName = channel?.name
        this.logo = channel?.logoUrl
        this.categoryName = channel?.category
        this.entryTime = Date().time.toString()
        // A null channel or a null isVOD leaves isVod false.
        this.isVod = channel?.isVOD ?: false
        this.mediaType = mediaType
    }

    fun configure(channel: FavoriteChannelModel?) {
        this.channelId = channel?.id
        this.channelName = channel?.name
        this.logo = channel?.logoUrl
        this.categoryName = ""
        this.entryTime = Date().time.toString()
        this.isVod = false
        this.mediaType = channel?.type
    }
}
