// Stand-in for Realm (io.realm): its native library is Android-only, so this is an in-memory
// store; this is the reified where<T>() of Realm's Kotlin extensions.
package io.realm.kotlin

import io.realm.Realm
import io.realm.RealmObject
import io.realm.RealmQuery

inline fun <reified T : RealmObject> Realm.where(): RealmQuery<T> = this.where(T::class.java)
