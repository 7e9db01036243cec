/*
 * Holds a channel list response with its status, code and message, and passes it between Android
 * components as a Parcelable. hasData gates use of the list on code 200, and the two lookups
 * return the first channel matching a name or id. writeToParcel and CREATOR must keep the same
 * field order.
 */
package lorririo.com.lpsplay.dataengine.datamodel

import android.os.Parcel
import android.os.Parcelable

data class AllChannelsModel(
    val data: List<ChannelMinModel>? = null,
    val status: String? = null,
    override var code: Int = 0,
    override var message: String? = null
) : BaseDataClass(), Parcelable {


    fun hasData(): Boolean {
        // Both conditions must hold, so a 200 with a null or empty list returns false, as does any
        // other code even with channels present.
        if (this.code == 200 && !data.isNullOrEmpty()) {
            return true
        }
        return false

    }

    fun getChannelbyName(name: String?): ChannelMinModel? {
        if (data.isNullOrEmpty()) return null
        try {
            // first throws when no channel matches, and the catch turns that into null; if names
            // repeat, only the earliest match is returned.
            return data?.first {
                it.name == name
            }
        } catch (e: Exception) {

        }
        return null

    }

    fun getChannelbyID(id: String?): ChannelMinModel? {
        if (data.isNullOrEmpty()) return null
        try {
            // Same pattern as the name lookup, comparing ids instead.
            return data?.first {
                it.id == id
            }
        } catch (e: Exception) {

        }
        return null
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // presence flag, then size, then each channel
        if (data == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(data.size)
            for (model in data) {
                model.writeToParcel(parcel, flags)
            }
        }
        // These fields follow the list so createFromParcel can read status, code and message back
        // in this order.
        parcel.writeString(status)
        parcel.writeInt(code)
        parcel.writeString(message)
    }

    companion object CREATOR : Parcelable.Creator<AllChannelsModel> {
        override fun createFromParcel(parcel: Parcel): AllChannelsModel {
            val list: ArrayList<ChannelMinModel>?
            if (parcel.readInt() == 0) {
                list = null
            } else {
                val size = parcel.readInt()
                list = ArrayList(size)
                for (i in 0 until size) {
                    list.add(ChannelMinModel.CREATOR.createFromParcel(parcel))
                }
            }
            return AllChannelsModel(
                list,
                parcel.readString(),
                parcel.readInt(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<AllChannelsModel?> {
            return arrayOfNulls(size)
        }
    }
}
