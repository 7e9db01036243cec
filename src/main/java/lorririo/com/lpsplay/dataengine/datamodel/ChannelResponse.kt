/*
 * Holds one channel's data as delivered by the API. configure can overwrite part of it from a
 * stored RecentlyViewed record. writeToParcel and CREATOR carry all fields through an Android
 * Parcel in one fixed order. Each reader step must consume exactly what the matching writer step
 * wrote.
 */
package lorririo.com.lpsplay.dataengine.datamodel

import android.os.Parcel
import android.os.Parcelable
import lorririo.com.lpsplay.dataengine.realmModel.RecentlyViewed

/**
 * Channel Response Data class used by the ChannelResponseModel
 * @see ChannelResponseModel
 * This data model has properties of a Live Stream channel & based upon the API structure.
 */
data class ChannelResponse (

	var id: String?,
	var name: String?,
	var category:String?,
	val languages: List<String>?,
	var isHD: Boolean = false,
	var logoUrl: String?,
	var thumbLogoUrl: String?,
	var description: String?,
	val priority: Int?,
	var isVOD: Boolean,
	var maturityRating: String?="Not Available",
	var contentAdvisory: String?="Not Available",
	var shortDesc: String?,
	var bannerUrl: String?,
	var rating: Double = 0.0,
	var ratingCount: Int = 0,
	var scheduleInfo:List<ScheduledInfo>? = null
): Parcelable {
	/**
	 * this method is configured to be used as an alternate constructor for the ChannelResponse class
	 * @param channel is a database model class [RecentlyViewed]
	 * @see RecentlyViewed
	 * @see ChannelResponse
	 */
	fun configure(channel:RecentlyViewed){
		// Only nine fields are copied. The rest, including the val fields languages and priority,
		// keep the values the object was built with.
		this.id = channel.id
		this.name = channel.name
		this.category = channel.category
		// The record stores HD as a number. Only 1 maps to true, so a stored 2 or 0 yields false.
		this.isHD = channel.isHD == 1
		this.logoUrl = channel.logoUrl
		this.thumbLogoUrl = channel.thumbLogoUrl
		this.isVOD = channel.isVOD
		this.rating = channel.rating
		this.ratingCount = channel.ratingCount
	}

	/**
	 * Fields go out in constructor order, and createFromParcel reads them back in that same
	 * sequence. Adding or moving a field means changing both places alike.
	 */
	override fun writeToParcel(parcel: Parcel, flags: Int) {
		parcel.writeString(id)
		parcel.writeString(name)
		parcel.writeString(category)
		parcel.writeStringList(languages)
		// Booleans travel as ints. The reader treats any nonzero int as true.
		parcel.writeInt(if (isHD) 1 else 0)
		parcel.writeString(logoUrl)
		parcel.writeString(thumbLogoUrl)
		parcel.writeString(description)
		// nullable values are prefixed with a presence flag
		val priority = this.priority
		// For example, priority 5 writes the ints 1 and 5, while null writes only 0. The reader
		// checks that flag before it reads a second int.
		if (priority == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(priority)
		}
		parcel.writeInt(if (isVOD) 1 else 0)
		parcel.writeString(maturityRating)
		parcel.writeString(contentAdvisory)
		parcel.writeString(shortDesc)
		parcel.writeString(bannerUrl)
		parcel.writeDouble(rating)
		parcel.writeInt(ratingCount)
		val scheduleInfo = this.scheduleInfo
		// A null list writes only 0, while an empty list writes 1 and then size 0. That keeps null
		// and empty distinct after reading.
		if (scheduleInfo == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			parcel.writeInt(scheduleInfo.size)
			for (info in scheduleInfo) {
				// Each entry writes itself here. The reader rebuilds size entries through
				// ScheduledInfo.CREATOR, so that class's own write and read order must agree.
				info.writeToParcel(parcel, flags)
			}
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<ChannelResponse> {
		override fun createFromParcel(parcel: Parcel): ChannelResponse {
			// Kotlin evaluates these arguments left to right, so the reads follow the write order
			// exactly.
			return ChannelResponse(
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.createStringArrayList(),
				parcel.readInt() != 0,
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				if (parcel.readInt() == 0) null else parcel.readInt(),
				parcel.readInt() != 0,
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readString(),
				parcel.readDouble(),
				parcel.readInt(),
				if (parcel.readInt() != 0) {
					// The count written before the entries presizes the list and bounds the loop.
					val size = parcel.readInt()
					val list = ArrayList<ScheduledInfo>(size)
					for (i in 0 until size) {
						list.add(ScheduledInfo.CREATOR.createFromParcel(parcel))
					}
					list
				} else null
			)
		}

		override fun newArray(size: Int): Array<ChannelResponse?> {
			return arrayOfNulls(size)
		}
	}
}
