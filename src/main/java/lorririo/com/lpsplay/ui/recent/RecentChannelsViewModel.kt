/*
 * Queries all recently viewed records from Realm, sorted by time descending, and closes the Realm
 * instance when cleared.
 */
package lorririo.com.lpsplay.ui.recent

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import io.realm.Realm
import io.realm.RealmResults
import io.realm.Sort
import lorririo.com.lpsplay.dataengine.realmModel.RecentlyViewed

class RecentChannelsViewModel(application: Application) : AndroidViewModel(application) {
    private var realm: Realm = Realm.getDefaultInstance()
    private var mContext : Context = getApplication<Application>().applicationContext

    fun getHistory(): RealmResults<RecentlyViewed>? {
        // The returned results stay bound to this Realm, so they are usable only until onCleared
        // closes it.
        return realm.where(RecentlyViewed::class.java)
            .findAll()
            .sort("time", Sort.DESCENDING)
    }

    override fun onCleared() {
        realm.close()
    }
}
