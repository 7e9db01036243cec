/*
 * Holds a duration and percentage pair, made Parcelable so it can be passed between Android
 * components. The two ints are written and read back in the same order.
 */
package lorririo.com.lpsplay.dataengine.datamodel

import android.os.Parcel
import android.os.Parcelable

data class PreviouslyWatchedMediaDetails(
    var duration: Int,
    var percentage: Int
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt()
    ) {
    }

    /**
     * Writes duration before percentage, the order in which the parcel constructor reads them.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(duration)
        parcel.writeInt(percentage)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PreviouslyWatchedMediaDetails> {
        override fun createFromParcel(parcel: Parcel): PreviouslyWatchedMediaDetails {
            return PreviouslyWatchedMediaDetails(parcel)
        }

        /**
         * Returns an array of nulls for the platform to fill.
         */
        override fun newArray(size: Int): Array<PreviouslyWatchedMediaDetails?> {
            return arrayOfNulls(size)
        }
    }

}
