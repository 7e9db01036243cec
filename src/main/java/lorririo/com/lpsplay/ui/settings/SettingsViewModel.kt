/*
 * Supplies the settings screen with its row list, the stored notification preference, and the
 * results of account-deletion and static-page requests. `getSettingsDataSource` builds one of two
 * fixed row lists, depending on whether the user is authorised. `deleteUser` and `getStaticPage`
 * read the session cookie through `Utility`. Each of them then replaces its LiveData property with
 * the one returned by `ServiceRequest`, so observers must attach after the call. A Realm instance
 * is opened when the model is created and closed in `onCleared`.
 */
package lorririo.com.lpsplay.ui.settings

import android.app.Application
import android.util.Log

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import io.realm.Realm

import lorririo.com.lpsplay.R
import lorririo.com.lpsplay.dataengine.datamodel.CategoriesResponseModel
import lorririo.com.lpsplay.dataengine.datamodel.DeleteAccountRequestModel
import lorririo.com.lpsplay.dataengine.datamodel.DeleteAccountResponseModel
import lorririo.com.lpsplay.dataengine.datamodel.ROWID
import lorririo.com.lpsplay.dataengine.datamodel.RowType
import lorririo.com.lpsplay.dataengine.datamodel.SettingsModel
import lorririo.com.lpsplay.dataengine.datamodel.StaticPageRequestModel
import lorririo.com.lpsplay.dataengine.datamodel.StaticPageResponseModel
import lorririo.com.lpsplay.dataengine.realmModel.UserAuthInfo
import lorririo.com.lpsplay.network.ServiceRequest
import lorririo.com.lpsplay.util.Utility

class SettingsViewModel(application: Application) :  AndroidViewModel(application) {

    /**
     * Held for the ViewModel's lifetime and released in `onCleared`.
     */
    private var realm = Realm.getDefaultInstance()
    /**
     * The application context outlives any Activity, so holding it here keeps no screen alive; it
     * is used to resolve string resources.
     */
    private var mContext = getApplication<Application>().applicationContext
    /**
     * Starts as an empty holder that emits nothing; `getStaticPage` swaps in the request's
     * LiveData, and an observer on the earlier object will not see that result.
     */
    var staticPage: LiveData<StaticPageResponseModel> = MutableLiveData<StaticPageResponseModel>()
    var deleteUser: LiveData<DeleteAccountResponseModel> = MutableLiveData<DeleteAccountResponseModel>()

    /**
     * Returns true only when a session cookie exists and the request was issued; false means no
     * request was made. The outcome arrives through the `deleteUser` property, which is a new
     * object after each successful call.
     */
    fun deleteUser():Boolean {
        var header = Utility().fetchProperty("Session_Cookie")
        // The request body carries no fields here; the session is identified by the cookie passed
        // as the header.
        var model = DeleteAccountRequestModel()
        return if (header != null) {
            deleteUser = ServiceRequest().deleteAccount(header, model)
            true
        } else {
            false
        }


    }

    /**
     * Both lists are built anew on each call. The authorised list has 24 rows and the guest list
     * has 21, and positions differ between them: the contact cell is at index 10 when authorised
     * and at 8 otherwise.
     */
    fun getSettingsDataSource(): List<SettingsModel> {

        val subscriptionHeader = SettingsModel(RowType.HEADER, "Manage your subscription in one place. To edit or view current status select the Subscription option", null)
        val favoriteItem = SettingsModel(RowType.CELL,null,"Favorite Items",R.drawable.heart, ROWID.FAVORITE)
        val subscriptionItem = SettingsModel(RowType.CELL,null,"My Subscription",R.drawable.subscription, ROWID.SUBSCRIPTION)
        val accountHeader = SettingsModel(RowType.HEADER, "Manage all account related activity in one place. Your Account defines who you are.", null)
        val accountItem = SettingsModel(RowType.CELL,null,"My Account",R.drawable.user, ROWID.ACCOUNT)
        val notificationHeader = SettingsModel(RowType.HEADER, "Manage your push notification preference, to block all notifications disable the switch.", null)
        val notificationItem = SettingsModel(RowType.SWITCHCELL,null,"Notification",R.drawable.synchronize, ROWID.NOTIFICATION)
        val activateTvHeader = SettingsModel(RowType.HEADER, "Log into your Orbit TV by Scanning QR code shown on your Orbit TV login screen.", null)
        val activateTvItem = SettingsModel(RowType.CELL,null,"Activate TV",R.drawable.television, ROWID.ACTIVATETV)
        val contactHeader = SettingsModel(RowType.HEADER, "You can reach us anytime, we would be happy to help you out. ", null)
        val contactItem = SettingsModel(RowType.CELL,null,"Contact Us",R.drawable.phonecall, ROWID.CONTACT_US)
        val othersHeader = SettingsModel(RowType.HEADER, "Others", null)
        val testConnectionItem = SettingsModel(RowType.CELL,null,"Test your connection",R.drawable.speedometer, ROWID.TESTCONNECTION)
        val termsItem = SettingsModel(RowType.CELL,null,"Terms of Use",R.drawable.notes, ROWID.TNC)
        val faqItem = SettingsModel(RowType.CELL,null,"FAQs",R.drawable.notes, ROWID.FAQ)
        val refundPolicyItem = SettingsModel(RowType.CELL,null,"Refund Policy",R.drawable.notes, ROWID.REFUNDPOLICY)
        val privacyItem = SettingsModel(RowType.CELL,null,"Privacy Policy",R.drawable.notes, ROWID.PRIVACY)
        val aboutUsItem = SettingsModel(RowType.CELL,null,"About Us",R.drawable.user, ROWID.ABOUT_US)
        val shareItem = SettingsModel(RowType.CELL,null,"Share This App",R.drawable.share, ROWID.SHARE)
        val versionItem = SettingsModel(RowType.CELL,null,"App Version - 10.0 (40)",R.drawable.version)
        val logoutHeader = SettingsModel(RowType.HEADER, "Want to logout?", null)
        val logoutItem = SettingsModel(RowType.CELL,null,"Logout",R.drawable.power_off, ROWID.LOGOUT)
        val deleteItem = SettingsModel(RowType.CELL, null, "Delete Account", R.drawable.power_off, ROWID.DELETE)
        val loginHeader = SettingsModel(RowType.HEADER, "Login to continue", null)
        // The login row reuses `ROWID.LOGOUT`, so whatever handles that id serves both the logout
        // and the login rows.
        val loginItem = SettingsModel(RowType.CELL,null,"Login",R.drawable.power_off, ROWID.LOGOUT)
        // Closes both lists with a header row that has no text, leaving a blank row after the last
        // item.
        val empty = SettingsModel(RowType.HEADER, "", null)

        // Authorised users additionally get the TV activation, logout and delete rows; other users
        // get a login section in their place.
        return if (UserAuthInfo().isUserAuthorised()) {
            listOf(favoriteItem,subscriptionHeader,subscriptionItem,accountHeader,accountItem,notificationHeader,notificationItem,activateTvHeader,activateTvItem,contactHeader,contactItem,othersHeader,testConnectionItem,termsItem,privacyItem,faqItem,refundPolicyItem,aboutUsItem,shareItem, versionItem, logoutHeader, logoutItem, deleteItem, empty)
        } else {
            listOf(favoriteItem,subscriptionHeader,subscriptionItem,accountHeader,accountItem,notificationHeader,notificationItem,contactHeader,contactItem,othersHeader,testConnectionItem,termsItem,privacyItem,faqItem,refundPolicyItem,aboutUsItem,shareItem, versionItem, loginHeader, loginItem, empty)
        }
    }

    /**
     * Code 200 logs each category and reports true, and 210 reports false. Any other code, such as
     * 500, never calls `userStatus`, so the caller gets no answer for it.
     */
    fun processResponse(response: CategoriesResponseModel, userStatus: (Boolean) -> Unit) {
        when (response.code) {
            200 -> {
                response.list?.forEach {
                    // Each list entry is read by the key "name"; a missing key logs the text
                    // "null" rather than failing.
                    Log.d("Category", it["name"].toString())
                }
                userStatus(true)
            }
            210 -> {
                userStatus(false)
            }
            else -> {
                // NOOP
            }
        }
    }

    // Notifications count as enabled when no preference has been stored yet
    fun getNotificationPreference(): Boolean {
        val key = mContext.getString(R.string.notification_key)
        val value = Utility().fetchProperty(key)
        // Only the exact stored string "true" enables notifications; any other stored value, such
        // as "false" or "TRUE", disables them.
        return value == null || value == "true"
    }

    fun getStaticPage(pageType: String) {
        // Unlike `deleteUser`, a missing cookie does not stop the request; it is sent with an
        // empty header.
        var header = Utility().fetchProperty("Session_Cookie") ?: ""
        val model = StaticPageRequestModel(pageType)
        // Callers must observe `staticPage` after this call returns, because the property now
        // points at a new LiveData.
        staticPage = ServiceRequest().getStaticPage(header, model)

    }

    override fun onCleared() {
        // The Realm instance is closed before the superclass cleanup runs.
        realm.close()
        super.onCleared()
    }
}
