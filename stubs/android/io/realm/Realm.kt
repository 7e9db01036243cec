// Stand-in for Realm (io.realm): its native library is Android-only and cannot load on a JVM, so
// this is an in-memory store that really stores, queries and sorts the app's model objects.
// Only the members this project calls are here.
package io.realm

import android.content.Context
import java.lang.reflect.Field
import java.lang.reflect.Modifier
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.locks.ReentrantLock

class Realm private constructor(private val file: RealmStore) {
    private var closed = false

    // As with Realm, an instance can't be used once closed; the store stays for the other instances.
    private val store: RealmStore
        get() = file.also { check(!closed) { "This Realm instance has already been closed, making it unusable." } }

    fun close() {
        closed = true
    }

    fun interface Transaction {
        fun execute(realm: Realm)

        fun interface OnSuccess {
            fun onSuccess()
        }

        fun interface OnError {
            fun onError(error: Throwable)
        }
    }

    fun <E : RealmObject> where(clazz: Class<E>): RealmQuery<E> = RealmQuery(store, clazz)

    fun <E : RealmObject> createObject(clazz: Class<E>): E {
        val obj = clazz.getDeclaredConstructor().newInstance()
        store.add(obj)
        return obj
    }

    fun beginTransaction() = store.begin()

    fun commitTransaction() = store.commit().forEach { it() }

    fun deleteAll() = store.clear()

    fun executeTransactionAsync(transaction: Transaction) = runTransaction(transaction, null, null)

    fun executeTransactionAsync(
        transaction: Transaction,
        onSuccess: Transaction.OnSuccess,
        onError: Transaction.OnError
    ) = runTransaction(transaction, onSuccess, onError)

    // Runs on the calling thread. One asked for while this thread is inside a write transaction
    // runs after that one ends, as a queued background transaction would.
    private fun runTransaction(
        transaction: Transaction,
        onSuccess: Transaction.OnSuccess?,
        onError: Transaction.OnError?
    ) {
        if (store.inTransaction()) {
            store.defer { runTransaction(transaction, onSuccess, onError) }
            return
        }
        store.begin()
        try {
            transaction.execute(this)
        } catch (e: Throwable) {
            val next = store.cancel()
            onError?.onError(e)
            next.forEach { it() }
            if (onError == null) throw e
            return
        }
        val next = store.commit()
        onSuccess?.onSuccess()
        next.forEach { it() }
    }

    companion object {
        private var applicationContext: Context? = null
        private var defaultConfiguration: RealmConfiguration? = null
        private val stores = HashMap<String, RealmStore>()

        @JvmStatic
        fun init(context: Context) {
            synchronized(stores) {
                applicationContext = context.applicationContext ?: context
                defaultConfiguration = RealmConfiguration.Builder().build()
            }
        }

        @JvmStatic
        fun setDefaultConfiguration(configuration: RealmConfiguration) {
            synchronized(stores) { defaultConfiguration = configuration }
        }

        @JvmStatic
        fun getDefaultInstance(): Realm {
            synchronized(stores) {
                val config = defaultConfiguration
                    ?: throw IllegalStateException("Call `Realm.init(Context)` before calling this method.")
                // One store per file path (files dir + name), as a Realm file would be.
                val store = stores.getOrPut(config.path) { RealmStore(config.path, config.schemaVersion) }
                if (store.schemaVersion > config.schemaVersion) {
                    throw IllegalArgumentException(
                        "Provided schema version ${config.schemaVersion} is less than last set version ${store.schemaVersion}."
                    )
                }
                if (store.schemaVersion < config.schemaVersion) {
                    val migration = config.migration
                        ?: throw IllegalStateException("Migration is required due to schema version change: ${config.path}")
                    migration.migrate(DynamicRealm(store.schema), store.schemaVersion, config.schemaVersion)
                    store.schemaVersion = config.schemaVersion
                }
                return Realm(store)
            }
        }

        internal fun context(): Context? = synchronized(stores) { applicationContext }
    }
}

// The objects of one Realm file, table by table in insertion order. Reads and writes hold the
// store's monitor; a write transaction also holds writeLock from begin to commit or cancel.
internal class RealmStore(private val path: String, var schemaVersion: Long) {
    private val tables = LinkedHashMap<Class<*>, MutableList<RealmObject>>()
    private val writeLock = ReentrantLock()
    private var saved: Map<Class<*>, List<RealmObject>>? = null
    private val pending = ArrayList<() -> Unit>()
    val schema = RealmSchema()

    fun inTransaction() = writeLock.isHeldByCurrentThread

    fun begin() {
        check(!writeLock.isHeldByCurrentThread) { "The Realm is already in a write transaction in $path" }
        writeLock.lock()
        synchronized(this) { saved = tables.mapValues { it.value.toList() } }
    }

    // commit and cancel hand back the transactions queued meanwhile, for the caller to run next.
    fun commit(): List<() -> Unit> {
        check(writeLock.isHeldByCurrentThread) { "Can't commit a non-existing write transaction" }
        synchronized(this) { saved = null }
        return finish()
    }

    // Puts back the rows as they were at begin, dropping objects created in the transaction.
    // Field values changed on existing objects stay changed.
    fun cancel(): List<() -> Unit> {
        synchronized(this) {
            tables.clear()
            saved?.forEach { (clazz, rows) ->
                rows.forEach { it.realmStore = this }
                tables[clazz] = rows.toMutableList()
            }
            saved = null
        }
        return finish()
    }

    fun defer(work: () -> Unit) {
        pending.add(work)
    }

    private fun finish(): List<() -> Unit> {
        val next = pending.toList()
        pending.clear()
        writeLock.unlock()
        return next
    }

    @Suppress("UNCHECKED_CAST")
    fun <E : RealmObject> rows(clazz: Class<E>): List<E> =
        synchronized(this) { tables[clazz]?.toList() ?: emptyList() } as List<E>

    fun add(obj: RealmObject) {
        checkWritable()
        synchronized(this) {
            tables.getOrPut(obj.javaClass) {
                schema.register(obj.javaClass.simpleName)
                ArrayList()
            }.add(obj)
            obj.realmStore = this
        }
    }

    fun remove(obj: RealmObject) {
        checkWritable()
        synchronized(this) {
            tables[obj.javaClass]?.removeAll { it === obj }
            obj.realmStore = null
        }
    }

    fun clear() {
        checkWritable()
        synchronized(this) {
            tables.values.forEach { rows ->
                rows.forEach { it.realmStore = null }
                rows.clear()
            }
        }
    }

    private fun checkWritable() =
        check(writeLock.isHeldByCurrentThread) { "Cannot modify managed objects outside of a write transaction." }

    companion object {
        private val fields = ConcurrentHashMap<String, Field>()

        // Model properties are read through their backing fields, private ones included.
        fun field(clazz: Class<*>, name: String): Field = fields.getOrPut(clazz.name + "#" + name) {
            var c: Class<*>? = clazz
            while (c != null) {
                val found = c.declaredFields.firstOrNull { it.name == name && !Modifier.isStatic(it.modifiers) }
                if (found != null) {
                    found.isAccessible = true
                    return@getOrPut found
                }
                c = c.superclass
            }
            throw IllegalArgumentException("Invalid query: field '$name' not found in class '${clazz.simpleName}'.")
        }
    }
}
