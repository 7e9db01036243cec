// Stand-in for Realm (io.realm): its native library is Android-only, so this is an in-memory
// store. Its rows are the app's own JVM objects, so the schema is a record of the classes stored
// and of the fields migrations add; it changes no stored object.
package io.realm

class RealmSchema internal constructor() {
    private val classes = LinkedHashMap<String, RealmObjectSchema>()

    fun get(className: String): RealmObjectSchema? = synchronized(classes) { classes[className] }

    fun create(className: String): RealmObjectSchema =
        RealmObjectSchema().also { synchronized(classes) { classes[className] = it } }

    internal fun register(className: String) {
        synchronized(classes) { classes.getOrPut(className) { RealmObjectSchema() } }
    }
}

class RealmObjectSchema internal constructor() {
    private val fields = LinkedHashMap<String, Pair<Class<*>, Set<FieldAttribute>>>()

    fun addField(fieldName: String, fieldType: Class<*>, vararg attributes: FieldAttribute): RealmObjectSchema {
        fields[fieldName] = fieldType to attributes.toSet()
        return this
    }
}
