/*
 * Holds the favorites state: a LiveData of the server response and a Realm instance for the local
 * copy. fetchFavoriteList swaps favList for the request's LiveData only when a session cookie is
 * stored, so callers must observe after calling it. removeFavoriteList and setFavorite change the
 * local FavoriteChannels table in async transactions. The screen calls setFavorite only after the
 * clear's completion.
 */
package lorririo.com.lpsplay.ui.favorite

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.realm.Realm
import io.realm.Sort
import lorririo.com.lpsplay.dataengine.datamodel.FavoriteChannelModel
import lorririo.com.lpsplay.dataengine.datamodel.FavoriteRequestModel
import lorririo.com.lpsplay.dataengine.datamodel.FavoriteResponseModel
import lorririo.com.lpsplay.dataengine.realmModel.FavoriteChannels
import lorririo.com.lpsplay.network.ServiceRequest
import lorririo.com.lpsplay.util.Utility

class FavoriteViewModel(application: Application) : AndroidViewModel(application) {

    var favList: LiveData<FavoriteResponseModel> = MutableLiveData()
    private var realm: Realm = Realm.getDefaultInstance()

    /**
     * Returns the locally stored favorites, newest first by entryTime.
     */
    fun getFavoriteChannels() = realm.where(FavoriteChannels::class.java).findAll().sort("entryTime", Sort.DESCENDING)

    fun fetchFavoriteList() {
        val token = Utility().fetchProperty("Session_Cookie")
        if (token != null) {
            favList = ServiceRequest().getFavoriteList(
                token,
                FavoriteRequestModel()
            )
        }
    }

    fun removeFavoriteList(completion: (Boolean) -> Unit) {
        Realm.getDefaultInstance().run {

            executeTransactionAsync {realm->

                realm.where(FavoriteChannels::class.java).findAll()?.let {
                    // completion receives deleteAllFromRealm's result and runs inside the
                    // transaction on Realm's background thread.
                    completion(it.deleteAllFromRealm())
                }
            }
            close()
        }
    }

    fun setFavorite(channel: FavoriteChannelModel) {
        realm.executeTransactionAsync({

            // A channel whose name is already stored is skipped, so duplicates are detected by
            // name, not by id.
            if (it.where(FavoriteChannels::class.java).equalTo("channelName", channel.name)
                    .findFirst() == null
            ) {
                val fav = it.createObject(FavoriteChannels::class.java)
                fav.configure(channel)
            }
        }, {/*onSuccess*/ }, {/*onError*/ })
    }
}
