// Stand-in for Realm (io.realm): its native library is Android-only, so this is an in-memory
// store; the migration runs when a store opened at a lower schema version is opened again at a
// higher one.
package io.realm

fun interface RealmMigration {
    fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long)
}
