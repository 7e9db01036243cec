/*
 * Realm object holding one optional name/value pair. Its all-default constructor parameters also
 * yield the no-argument constructor Realm needs.
 */
package lorririo.com.lpsplay.dataengine.realmModel

import io.realm.RealmObject

open class Properties (name: String? = null, value: String? = null) : RealmObject() {
    var name: String? = null
    var value: String? = null

    init {
        this.name = name
        this.value = value
    }
}
