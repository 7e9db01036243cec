/*
 * Wraps the Play in-app review flow and a Realm key-value store of Properties rows keyed by name,
 * plus lookups and deletions of UserSubProfileDetails rows by subProfileId. Each method opens the
 * default Realm itself, so the methods share no state beyond the database. Writes run as async
 * transactions, and reads run on the calling thread. The typed getters at the end all read through
 * fetchProperty with fixed keys.
 */
package lorririo.com.lpsplay.util

import android.app.Activity
import android.content.Context
import android.util.Log
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory
import io.realm.Realm
import java.io.IOException
import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Base64
import kotlin.text.Charsets.UTF_8
import lorririo.com.lpsplay.dataengine.realmModel.Properties
import lorririo.com.lpsplay.dataengine.realmModel.UserSubProfileDetails

class Utility {

    /**
     * Requests review info and launches the review flow only when that request succeeds; a failed
     * request and the flow's outcome are both ignored.
     */
    fun rateApp(mContext: Context, activity: Activity) {
        // Create Object of ReviewManager
        val manager = ReviewManagerFactory.create(mContext)

        // Create Object of Review Info
        val request: Task<ReviewInfo> = manager.requestReviewFlow()

        // Launch review flow after receiving Review info
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {

                val reviewInfo = task.result

                val flow = manager.launchReviewFlow(activity, reviewInfo)
                flow.addOnCompleteListener {

                }
            }
        }
    }

    fun saveProperty(key: String, value: String) {
        val mRealm: Realm = Realm.getDefaultInstance()
        // Looked up here only to choose between updating and inserting, so an existing name is
        // overwritten rather than duplicated.
        val storedProperty = mRealm.where(Properties::class.java).equalTo("name", key).findFirst()
        storedProperty?.let {
            mRealm.executeTransactionAsync({ realm: Realm ->
                val singleItem = realm.where(Properties::class.java).equalTo("name", key).findFirst()!!
                singleItem.value = value
            }, {
                Log.d("TAG", "On Success: Data Updated!")
            }) {
                Log.d("TAG", "On Error: Error in Updating Data!")
            }
        } ?: mRealm.executeTransactionAsync({ realm: Realm ->
            val singleItem = realm.createObject(Properties::class.java)
            singleItem.name = key
            singleItem.value = value
        }, {
            Log.d("TAG", "On Success: Data Written Successfully!")
        }) {
            Log.d("TAG", "On Error: Error in saving Data!")
        }
    }

    fun fetchProperty(key: String): String? {
        val mRealm: Realm = Realm.getDefaultInstance()
        val storedProperty = mRealm.where(Properties::class.java).equalTo("name", key).findFirst()
        // The value is read before also closes the Realm; the result is null when no row matches.
        return storedProperty?.value.also { mRealm.close() }
    }

    fun deleteProperty(key: String) {
        val mRealm: Realm = Realm.getDefaultInstance()
        mRealm.executeTransactionAsync { realm ->
            val singleItem = realm.where(Properties::class.java).equalTo("name", key).findFirst()
            // A missing key leaves the database unchanged.
            singleItem?.deleteFromRealm()
        }
    }

    fun deleteSubProfile(id: String) {
        val mRealm: Realm = Realm.getDefaultInstance()
        mRealm.executeTransactionAsync { realm ->
            val singleItem = realm.where(UserSubProfileDetails::class.java).equalTo("subProfileId", id).findFirst()
            singleItem?.deleteFromRealm()
        }
    }

    fun getSubProfile(id: String): UserSubProfileDetails? {
        val mRealm: Realm = Realm.getDefaultInstance()
        // Returns the first matching row from the calling thread's Realm, or null.
        return mRealm.where(UserSubProfileDetails::class.java).equalTo("subProfileId", id).findFirst()
    }

    fun deleteSubProfiles() {
        val mRealm: Realm = Realm.getDefaultInstance()
        mRealm.executeTransactionAsync { realm ->
            val results = realm.where(UserSubProfileDetails::class.java).findAll()
            results?.deleteAllFromRealm()
        }
    }

    fun fetchCookie(): String {
        // Returns the fixed fallback string when no Session_Cookie property is stored.
        return fetchProperty("Session_Cookie") ?: "DUMMY_COOKIE"
    }

    fun getAuthKey(): String? {
        return fetchProperty("REALM_DB_USER_AUTHENTICATION_KEY")
    }

    fun getJWTKey(): String? {
        return fetchProperty("REALM_DB_USER_JWT_KEY")
    }

    fun getSubProfileId(): String? {
        return fetchProperty("REALM_DB_USER_SUBPROFILE_KEY")
    }

    fun getSubProfileName(): String? {
        return fetchProperty("REALM_DB_USER_SUBPROFILE_NAME_KEY")
    }
    fun getSubProfileLogo(): String? {
        return fetchProperty("REALM_DB_USER_SUBPROFILE_LOGO_KEY")
    }

}

@Throws(
    NoSuchAlgorithmException::class
)
fun String.sha256(): String {
    val md: MessageDigest = MessageDigest.getInstance("SHA-256")
    val digest: ByteArray = md.digest(this.toByteArray(UTF_8))
    // BigInteger drops leading zero bytes, so the hex can be shorter than 64 characters.
    var hash = BigInteger(1, digest).toString(16)
    // Zero pad it to make sure it fits the standard which is 64
    // characters.
    while (hash.length < 64) {
        // Example: a digest starting 0x00 0x0f yields 61 hex characters, and three zeros are
        // prepended.
        hash = "0$hash"
    }
    return hash
}

/**
 * Each byte becomes two lowercase hex digits, negative bytes included, e.g. -1 gives ff.
 */
@Throws(IOException::class)
fun ByteArray.toHex(): String = joinToString("") { "%02x".format(it) }
/**
 * Hashes the string's UTF-8 bytes with MD5 and returns 32 hex characters.
 */
@Throws(IOException::class, NoSuchAlgorithmException::class)
fun String.toMD5() = MessageDigest.getInstance("MD5").digest(this.toByteArray()).toHex()
/**
 * Standard Base64 alphabet with padding, returned as a String.
 */
fun ByteArray.toBase64(): String =  String(Base64.getEncoder().encode(this), UTF_8)
