// Stand-in for Realm (io.realm): its native library is Android-only, so this is an in-memory
// store; a migration sees it through this, and only its schema.
package io.realm

class DynamicRealm internal constructor(val schema: RealmSchema)
