/*
 * Fetches the channels of one category through ServiceRequest and exposes the reply in
 * allChannels. fetchAllChannels sends the stored session cookie, or the literal "Dummy_Cookie"
 * when none is stored, and then replaces allChannels. It must therefore run before allChannels is
 * read, and observers attach after it. The Realm opened with the view model is closed in
 * onCleared.
 */
package lorririo.com.lpsplay.ui.viewAll

import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData

import io.realm.Realm

import lorririo.com.lpsplay.dataengine.datamodel.AllChannelsModel
import lorririo.com.lpsplay.dataengine.datamodel.ChannelForCategoryRequestModel
import lorririo.com.lpsplay.network.ServiceRequest
import lorririo.com.lpsplay.util.Utility

class ViewAllViewModel(application: Application) : AndroidViewModel(application) {
    private var realm: Realm = Realm.getDefaultInstance()
    private var mContext: Context = getApplication<Application>().applicationContext
    lateinit var allChannels: LiveData<AllChannelsModel>

    fun fetchAllChannels(category: String) {
        val request = ChannelForCategoryRequestModel(
            category = category
        )
        val cookie = Utility().fetchProperty("Session_Cookie")
        val serviceRequest = ServiceRequest()
        allChannels = if (cookie != null) serviceRequest.getChannelsForCategory(
            cookie,
            request
        ) else serviceRequest.getChannelsForCategory("Dummy_Cookie", request)
    }

    override fun onCleared() {
        realm.close()
    }
}
