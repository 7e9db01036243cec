// Stand-in for Realm (io.realm): its native library is Android-only, so this is an in-memory
// store; a configuration names the store (files dir + name, as Realm's file path) and its schema
// version and migration.
package io.realm

import java.io.File

class RealmConfiguration private constructor(
    internal val path: String,
    internal val schemaVersion: Long,
    internal val migration: RealmMigration?,
    // Realm checks this only in the synchronous executeTransaction, which this project never calls.
    internal val allowWritesOnUiThread: Boolean
) {
    class Builder {
        private val directory: File = Realm.context()?.filesDir
            ?: throw IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration")
        private var name = "default.realm"
        private var schemaVersion = 0L
        private var migration: RealmMigration? = null
        private var allowWritesOnUiThread = false

        fun name(filename: String) = apply { name = filename }

        fun schemaVersion(schemaVersion: Long) = apply { this.schemaVersion = schemaVersion }

        fun migration(migration: RealmMigration) = apply { this.migration = migration }

        fun allowWritesOnUiThread(allowWritesOnUiThread: Boolean) =
            apply { this.allowWritesOnUiThread = allowWritesOnUiThread }

        fun build() = RealmConfiguration(File(directory, name).absolutePath, schemaVersion, migration, allowWritesOnUiThread)
    }
}
