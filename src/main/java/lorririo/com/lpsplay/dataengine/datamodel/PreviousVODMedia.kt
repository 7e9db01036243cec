/*
 * Describes a media item with its playback position, made Parcelable so it can be passed between
 * Android components. The parcel constructor reads the fields in the same order that writeToParcel
 * writes them.
 */
package lorririo.com.lpsplay.dataengine.datamodel

import android.os.Parcel
import android.os.Parcelable

data class PreviousVODMedia(
    var name: String,
    var thumbnail: String,
    var id: String,
    var playbackTime: Long
) : Parcelable {

    /**
     * Throws a null-pointer exception if any of the three strings read back is null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readLong()
    )

    /**
     * This order must match the reading constructor, or the fields would be swapped on the way
     * back.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(thumbnail)
        parcel.writeString(id)
        parcel.writeLong(playbackTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PreviousVODMedia> {
        override fun createFromParcel(parcel: Parcel): PreviousVODMedia {
            return PreviousVODMedia(parcel)
        }

        override fun newArray(size: Int): Array<PreviousVODMedia?> {
            return arrayOfNulls(size)
        }
    }

}
