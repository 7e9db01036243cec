/*
 * Describes a channel in compact form that can be written to a Parcel or turned into a
 * ChannelResponse. The subscription checks treat a price of 0 as free. Otherwise they search
 * SharedData.activeSubscriptions by channel name. writeToParcel and CREATOR must keep the same
 * field order, because reading is positional.
 */
package lorririo.com.lpsplay.dataengine.datamodel

import android.os.Parcel
import android.os.Parcelable
import java.util.NoSuchElementException
import lorririo.com.lpsplay.dataengine.datamodel.alacarte.ActiveSubscriptions

data class ChannelMinModel(val id:String?,val name:String?,
                           val logoOriginal:String?,
                           val priority:Int?,
                           var isVOD:Boolean =false,
                           var price:Int=0,
                           val category:String?,
                           val languages: List<String>? = null,
                           var maturityRating:String? = null,
                           var bannerUrl:String?):Parcelable
{

    // Returns true for price 0 without any lookup. Otherwise first throws NoSuchElementException
    // when no subscription matches, which becomes false. A null activeSubscriptions makes sub
    // null, which also gives false.
    fun isSubscribed():Boolean{

        if (price == 0 ){
            return true
        }
        val sub : ActiveSubscriptions? = try {
            SharedData.activeSubscriptions?.first {
                // A subscription with a non-empty channels list matches if any channel there has
                // this name; without such a list, the subscription's own name is compared.
                if (!it.channels.isNullOrEmpty() && (it.channels!!.size > 0)){

                    it.channels!!.filter {
                        // The inner it is a channel of the subscription, while this is still the
                        // ChannelMinModel.
                        it.name == this.name
                    }.size > 0
                }else {
                    it.name == this.name
                }
            }
        } catch (e: NoSuchElementException) {
            return false
        }

        return sub != null
    }

    // Uses the same matching as isSubscribed(), but hands the answer to completion synchronously
    // instead of returning it.
    fun isSubscribed(completion:(Boolean)->Unit){
        if (price == 0 ){
            completion(true)
            return
        }
        try {
            val sub: ActiveSubscriptions? = SharedData.activeSubscriptions?.first {
                if (!it.channels.isNullOrEmpty() && (it.channels!!.size > 0)){

                    it.channels!!.filter {
                        it.name == this.name
                    }.size > 0
                }else {
                    it.name == this.name
                }
            }

            completion(sub != null)
        } catch (e: NoSuchElementException) {
            completion(false)
        }
    }

    fun channelResponse():ChannelResponse{

        // Fills ChannelResponse positionally: logoOriginal goes into two slots, the boolean is
        // false, and the remaining text and number slots get empty strings and zeros.
        return ChannelResponse(id, name, category, languages, false, logoOriginal, logoOriginal, "", priority, isVOD,
            maturityRating, "", "", bannerUrl, 0.0, 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(logoOriginal)
        // Presence flag followed by the value when priority is set
        if (priority == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(priority)
        }
        parcel.writeInt(if (isVOD) 1 else 0)
        parcel.writeInt(price)
        parcel.writeString(category)
        parcel.writeStringList(languages)
        parcel.writeString(maturityRating)
        parcel.writeString(bannerUrl)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ChannelMinModel> = object : Parcelable.Creator<ChannelMinModel> {
            override fun createFromParcel(parcel: Parcel): ChannelMinModel {
                // Reads in writeToParcel's order. The priority flag is read first and decides
                // whether a second int follows. Kotlin evaluates arguments left to right, which
                // keeps the reads in step.
                return ChannelMinModel(parcel.readString(), parcel.readString(), parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(), parcel.readInt()!=0,
                    parcel.readInt(), parcel.readString(), parcel.createStringArrayList(), parcel.readString(),parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<ChannelMinModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
