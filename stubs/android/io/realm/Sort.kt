// Stand-in for Realm (io.realm): its native library is Android-only, so this is an in-memory
// store; Sort is the order RealmResults.sort takes.
package io.realm

enum class Sort {
    ASCENDING,
    DESCENDING
}
