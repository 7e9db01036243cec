// Stand-in for Realm (io.realm): its native library is Android-only, so this is an in-memory
// store; RealmObject is the base the app's models extend. The instances handed out are the
// stored ones, so changes made inside a transaction are what later queries read.
package io.realm

abstract class RealmObject {
    @Transient
    internal var realmStore: RealmStore? = null

    fun deleteFromRealm() {
        val store = realmStore ?: throw IllegalStateException(
            "Object malformed: missing object in Realm. Make sure to instantiate RealmObjects with Realm.createObject()"
        )
        store.remove(this)
    }
}
