/*
 * Keeps the signed-in user's id, name, phone and email as a Realm object and decides whether that
 * user is verified. getUserInfo reads the first stored row from the default Realm whatever
 * instance it is called on, and isUserAuthorised checks a stored property tied to that row's
 * phone.
 */
package lorririo.com.lpsplay.dataengine.realmModel

import io.realm.Realm
import io.realm.RealmObject
import lorririo.com.lpsplay.util.Utility

open class UserAuthInfo(
    @JvmField var id: String? = null,
    @JvmField var name: String? = null,
    @JvmField var phone: String? = null,
    @JvmField var email: String? = null
) : RealmObject() {

    fun getId(): String? {
        return id
    }

    fun setId(id: String?) {
        this.id = id
    }

    fun getName(): String? {
        return name
    }

    fun setName(name: String?) {
        this.name = name
    }

    fun getPhone(): String? {
        return phone
    }

    fun setPhone(phone: String?) {
        this.phone = phone
    }

    fun getEmail(): String? {
        return email
    }

    fun setEmail(email: String?) {
        this.email = email
    }


    /**
     * Null until a row has been saved.
     */
    fun getUserInfo(): UserAuthInfo? {
        val realm = Realm.getDefaultInstance()
        return realm.where(UserAuthInfo::class.java).findFirst()
    }



    private fun userAlreadyLoggedIn(): Boolean {
        return getUserInfo() != null
    }

    // The verification flag is stored as a property keyed by the user's phone number.
    fun isUserAuthorised(): Boolean {
        // False when no row is stored, its phone is null or no property is found; true only for
        // the exact string "true".
        return if (userAlreadyLoggedIn()) {
            val userInfo = getUserInfo()
            val userPhone = userInfo?.phone ?: return false
            val preferenceKey = "REALM_DB_USER_VERIFIED_KEY" + userPhone
            val verifiedValue = Utility().fetchProperty(preferenceKey)
            (verifiedValue ?: return false) == true.toString()

        } else false
    }

}
