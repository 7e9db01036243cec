/*
 * Holds the language list and a per-language channel list as LiveData objects returned by
 * ServiceRequest, each request authorised with the "Session_Cookie" property read through Utility.
 * The activity calls fetchLanguages and then observes languages, and calls fetchChannel on each
 * tap and then observes channels. A default Realm instance is opened when the view model is
 * created and closed in onCleared.
 */
package lorririo.com.lpsplay.ui.language

import android.app.Application
import android.util.Log

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import io.realm.Realm

import lorririo.com.lpsplay.dataengine.datamodel.AllChannelsModel
import lorririo.com.lpsplay.dataengine.datamodel.LanguageChannelRequestModel
import lorririo.com.lpsplay.dataengine.datamodel.LanguageResponseModel
import lorririo.com.lpsplay.dataengine.datamodel.TokenRequestModel
import lorririo.com.lpsplay.dataengine.realmModel.UserAuthInfo
import lorririo.com.lpsplay.network.ServiceRequest
import lorririo.com.lpsplay.util.Utility

class LanguageViewModel(application:Application) : AndroidViewModel(application) {
    /**
     * Opened with the view model and closed in onCleared, so its lifetime matches the view
     * model's.
     */
    private val realm: Realm = Realm.getDefaultInstance()
    private val mContext = getApplication<Application>().applicationContext
    /**
     * The fetch methods replace these LiveData fields only when a session token exists; without
     * one `languages` stays empty and never emits. Reading `channels` before fetchChannel has set
     * it throws UninitializedPropertyAccessException.
     */
    var languages:LiveData<LanguageResponseModel> = MutableLiveData()
    lateinit var channels:LiveData<AllChannelsModel>

    fun fetchLanguages(){
        UserAuthInfo().getUserInfo()
        val request = TokenRequestModel()
        val sessionToken = Utility().fetchProperty("Session_Cookie")
        if (sessionToken != null) {
            // The field gets a new LiveData on each call, so observers of the earlier one do not
            // receive this result.
            languages = ServiceRequest().fetchLanguages(sessionToken,request)
        }
    }

    fun fetchChannel(language:String){
        val sessionToken = Utility().fetchProperty("Session_Cookie")
        val request = LanguageChannelRequestModel(language=language)
        if (sessionToken != null) {
            // Without a token the previous channels object stays in place, or the field stays
            // unset on the first call.
            channels = ServiceRequest().fetchAllChannelsForLanguage(sessionToken,request)
        }
    }

    /**
     * Code 200 logs each language name and reports true, and code 210 reports false. For any other
     * code, such as 500, userStatus is never called.
     */
    fun processResponse(response:LanguageResponseModel, userStatus: (Boolean) -> Unit){
        when (response.code){
            200->{
                response.list?.forEach {
                    Log.d("Language",it["name"].toString())
                }
                userStatus(true)
            }
            210->{
                userStatus(false)
            }
        }
    }

    /**
     * The Realm is closed before the superclass cleanup runs.
     */
    override fun onCleared() {
        realm.close()
        super.onCleared()
    }
}
