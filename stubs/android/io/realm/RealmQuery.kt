// Stand-in for Realm (io.realm): its native library is Android-only, so this is an in-memory
// store; a query filters a table's stored objects by field values read through reflection.
package io.realm

class RealmQuery<E : RealmObject> internal constructor(
    private val store: RealmStore,
    private val clazz: Class<E>
) {
    private val conditions = ArrayList<(E) -> Boolean>()

    fun equalTo(fieldName: String, value: String?): RealmQuery<E> {
        val field = RealmStore.field(clazz, fieldName)
        conditions.add { field.get(it) == value }
        return this
    }

    fun findFirst(): E? = store.rows(clazz).firstOrNull(::matches)

    fun findAll(): RealmResults<E> {
        val filter = conditions.toList()
        return RealmResults(store, clazz, { row -> filter.all { it(row) } }, null)
    }

    private fun matches(row: E) = conditions.all { it(row) }
}
