// Stand-in for Realm (io.realm): its native library is Android-only, so this is an in-memory
// store; FieldAttribute is what RealmObjectSchema.addField takes.
package io.realm

enum class FieldAttribute {
    REQUIRED
}
