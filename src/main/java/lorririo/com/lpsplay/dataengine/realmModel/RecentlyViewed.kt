/*
 * Realm model for one recently viewed item, filled from a ChannelResponse and convertible to a
 * smaller ChannelMinModel. configureWith copies the fields, supplies fallbacks for nulls, and
 * gives every call a fresh random uuid.
 */
package lorririo.com.lpsplay.dataengine.realmModel

import io.realm.RealmObject

import java.util.UUID

import lorririo.com.lpsplay.dataengine.datamodel.ChannelMinModel
import lorririo.com.lpsplay.dataengine.datamodel.ChannelResponse

open class RecentlyViewed : RealmObject() {

    var id: String? = null
    var name: String? = null
    var description: String? = null
    var category: String? = null
    /**
     * Stored as 1 or 0 rather than a Boolean; configureWith maps true to 1.
     */
    var isHD: Int = 0
    var logoUrl: String? = null
    var thumbLogoUrl: String? = null
    var time: String? = null
    var uuid: String? = null
    var priority: Int = 1
    var isVOD: Boolean = false
    var maturityRating: String = ""
    var contentAdvisory: String = ""
    var shortDesc: String = ""
    var bannerUrl: String = ""
    var rating: Double = 0.0
    var ratingCount: Int = 0

    fun configureWith(channel: ChannelResponse, time: String) {
        this.uuid = UUID.randomUUID().toString()
        this.id = channel.id
        this.name = channel.name
        this.description = channel.description
        this.category = channel.category
        this.isHD = if (channel.isHD) 1 else 0
        this.logoUrl = channel.logoUrl
        this.thumbLogoUrl = channel.thumbLogoUrl
        this.time = time
        // A null priority falls back to 1, the same as the field's default.
        this.priority = channel.priority ?: 1
        this.isVOD = channel.isVOD
        // A missing maturityRating or contentAdvisory becomes the literal text Not Available,
        // while a missing shortDesc or bannerUrl becomes an empty string.
        this.maturityRating = channel.maturityRating ?: "Not Available"
        this.contentAdvisory = channel.contentAdvisory ?: "Not Available"
        this.shortDesc = channel.shortDesc ?: ""
        this.bannerUrl = channel.bannerUrl ?: ""
        this.rating = channel.rating
        this.ratingCount = channel.ratingCount
    }

    /**
     * Only id, name, isVOD, category and bannerUrl carry over. The other positional arguments are
     * fixed at "", 1 and 0.
     */
    fun mapToMInModel(): ChannelMinModel {
        return ChannelMinModel(
            id, name, "", 1, isVOD, 0, category, bannerUrl = bannerUrl
        )

    }

}
