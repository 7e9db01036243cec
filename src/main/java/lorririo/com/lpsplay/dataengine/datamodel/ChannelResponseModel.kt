/*
 * Wraps an optional ChannelResponse together with a code and a message inherited from
 * BaseDataClass. It is parcelled as a presence flag, then the nested channel fields, then code and
 * message.
 */
package lorririo.com.lpsplay.dataengine.datamodel

import android.os.Parcel
import android.os.Parcelable

/**
 * Channel Response Model class is a Frame Class for Live API responses
 */
data class ChannelResponseModel(
	val data: ChannelResponse? = null,
	override var code: Int = 0,
	override var message: String? = null
): BaseDataClass(), Parcelable {

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		// data is prefixed with a presence flag
		val data = this.data
		// With no data only 0 is written. Otherwise 1 is written, followed by every
		// ChannelResponse field in that class's own order.
		if (data == null) {
			parcel.writeInt(0)
		} else {
			parcel.writeInt(1)
			data.writeToParcel(parcel, flags)
		}
		parcel.writeInt(code)
		parcel.writeString(message)
	}

	override fun describeContents(): Int {
		return 0
	}

	companion object CREATOR : Parcelable.Creator<ChannelResponseModel> {
		override fun createFromParcel(parcel: Parcel): ChannelResponseModel {
			// The reads mirror writeToParcel: the flag first, then the nested channel only if
			// present, then code and message.
			return ChannelResponseModel(
				if (parcel.readInt() == 0) null else ChannelResponse.CREATOR.createFromParcel(parcel),
				parcel.readInt(),
				parcel.readString()
			)
		}

		override fun newArray(size: Int): Array<ChannelResponseModel?> {
			return arrayOfNulls(size)
		}
	}
}
