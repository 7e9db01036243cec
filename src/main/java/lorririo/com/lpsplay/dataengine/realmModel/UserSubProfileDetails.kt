/*
 * Holds one sub-profile's id, display name and avatar id, logo and name as a Realm object, with
 * getter and setter pairs that read and write the public fields directly.
 */
package lorririo.com.lpsplay.dataengine.realmModel

import io.realm.RealmObject

/**
 * Every field defaults to an empty string, so values are never null, and because all parameters
 * have defaults Kotlin also generates the no-argument constructor Realm needs.
 */
open class UserSubProfileDetails(
    @JvmField var subProfileId: String = "",
    @JvmField var name: String = "",
    @JvmField var avtarid: String = "",
    @JvmField var avtarlogo: String = "",
    @JvmField var avtarname: String = "") : RealmObject() {

    fun getSubProfileId(): String {
        return subProfileId
    }

    fun setSubProfileId(subProfileId: String) {
        this.subProfileId = subProfileId
    }

    fun getName(): String {
        return name
    }

    fun setName(name: String) {
        this.name = name
    }

    fun getAvtarid(): String {
        return avtarid
    }

    fun setAvtarid(avtarid: String) {
        this.avtarid = avtarid
    }

    fun getAvtarlogo(): String {
        return avtarlogo
    }

    fun setAvtarlogo(avtarlogo: String) {
        this.avtarlogo = avtarlogo
    }

    fun getAvtarname(): String {
        return avtarname
    }

    fun setAvtarname(avtarname: String) {
        this.avtarname = avtarname
    }

}
