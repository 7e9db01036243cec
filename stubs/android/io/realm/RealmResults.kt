// Stand-in for Realm (io.realm): its native library is Android-only, so this is an in-memory
// store. Like Realm's, these results are live: each read runs the query again on the store.
package io.realm

class RealmResults<E : RealmObject> internal constructor(
    private val store: RealmStore,
    private val clazz: Class<E>,
    private val filter: (E) -> Boolean,
    private val order: Comparator<E>?
) : AbstractList<E>() {

    private fun rows(): List<E> {
        val matching = store.rows(clazz).filter(filter)
        return if (order == null) matching else matching.sortedWith(order)
    }

    override val size: Int
        get() = rows().size

    override fun get(index: Int): E = rows()[index]

    override fun iterator(): Iterator<E> = rows().iterator()

    // Nulls come first in ascending order.
    fun sort(fieldName: String, sortOrder: Sort): RealmResults<E> {
        val field = RealmStore.field(clazz, fieldName)
        @Suppress("UNCHECKED_CAST")
        val ascending = Comparator<E> { a, b ->
            compareValues(field.get(a) as Comparable<Any>?, field.get(b) as Comparable<Any>?)
        }
        return RealmResults(store, clazz, filter, if (sortOrder == Sort.DESCENDING) ascending.reversed() else ascending)
    }

    fun deleteAllFromRealm(): Boolean {
        val rows = rows()
        rows.forEach { store.remove(it) }
        return rows.isNotEmpty()
    }
}
