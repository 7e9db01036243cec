/*
 * Supplies the account screen with its fixed settings rows and starts the account's network
 * requests. Each request method builds a request model, reads the cookie from Utility and stores
 * the LiveData that ServiceRequest returns in its matching lateinit property. A property is unset
 * until its method has run, and every call replaces the previous LiveData. So a caller must call
 * the method before observing, and must observe the new object after each call.
 */
package lorririo.com.lpsplay.ui.myAccount

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData

import lorririo.com.lpsplay.R
import lorririo.com.lpsplay.dataengine.datamodel.AgentInfoRequestModel
import lorririo.com.lpsplay.dataengine.datamodel.AgentInfoResponseModel
import lorririo.com.lpsplay.dataengine.datamodel.AvatarListRequestModel
import lorririo.com.lpsplay.dataengine.datamodel.AvatarListResponseModel
import lorririo.com.lpsplay.dataengine.datamodel.ProfileCreationRequestModel
import lorririo.com.lpsplay.dataengine.datamodel.ProfileCreationResponseModel
import lorririo.com.lpsplay.dataengine.datamodel.ProfileDeletionRequestModel
import lorririo.com.lpsplay.dataengine.datamodel.ProfileDeletionResponseModel
import lorririo.com.lpsplay.dataengine.datamodel.ProfileUpdationRequestModel
import lorririo.com.lpsplay.dataengine.datamodel.ProfileUpdationResponseModel
import lorririo.com.lpsplay.network.ServiceRequest
import lorririo.com.lpsplay.util.Utility

class MyAccountViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Reading any of these before its request method has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var agentDetails: LiveData<AgentInfoResponseModel>
    lateinit var subProfileData: LiveData<ProfileCreationResponseModel>
    lateinit var avatarListData: LiveData<AvatarListResponseModel>
    lateinit var profileupdate: LiveData<ProfileUpdationResponseModel>
    lateinit var profileDelete: LiveData<ProfileDeletionResponseModel>

    /**
     * Builds a new list on every call, in display order: five wallet and subscription rows, a
     * HEADER spacer, then reset password and logout.
     */
    fun getSettingsDataSource(): List<AccountSettingsModel> {
        // This row is declared first but listed second, so it is MIDDLE, and agentRecharge, listed
        // first, is TOP.
        val directRecharge = AccountSettingsModel(
            ACCOUNTRowType.CELL,
            ROWPOSITION.MIDDLE,
            null, "Recharge Wallet",
            R.drawable.coin,
            ACCOUNTROWID.DIRECTRECHARGE
        )

        val agentRecharge = AccountSettingsModel(
            ACCOUNTRowType.CELL,
            ROWPOSITION.TOP,
            null, "Recharge Through Agent",
            R.drawable.coin,
            ACCOUNTROWID.AGENTRECHARGE
        )

        val manageSubscription = AccountSettingsModel(
            ACCOUNTRowType.CELL,
            ROWPOSITION.MIDDLE,
            null, "Manage Subscription",
            R.drawable.subscription,
            ACCOUNTROWID.MANAGESUBSCRIPTION
        )

        val subscriptionHistory = AccountSettingsModel(
            ACCOUNTRowType.CELL,
            ROWPOSITION.MIDDLE,
            null, "Subscription History",
            R.drawable.history,
            ACCOUNTROWID.SUBSHISTORY
        )

        val rechargeHistory = AccountSettingsModel(
            ACCOUNTRowType.CELL,
            ROWPOSITION.END,
            null, "Recharge History",
            R.drawable.hour_glass,
            ACCOUNTROWID.PAYMENTHISTORY
        )

        val resetPassword = AccountSettingsModel(
            ACCOUNTRowType.CELL,
            ROWPOSITION.TOP,
            null, "Reset Password",
            R.drawable.reset_password,
            ACCOUNTROWID.RESETPASSWORD
        )

        val logOut = AccountSettingsModel(
            ACCOUNTRowType.CELL,
            ROWPOSITION.END,
            null, "LogOut",
            R.drawable.power_off,
            ACCOUNTROWID.LOGOUT
        )

        // The spacer only needs its HEADER type, because MyAccountAdapter reads no other field of
        // a header row. It splits the list into two blocks, TOP to END and then TOP to END.
        return listOf(
            agentRecharge,
            directRecharge,
            manageSubscription,
            subscriptionHistory,
            rechargeHistory,
            AccountSettingsModel(
                ACCOUNTRowType.HEADER,
                ROWPOSITION.MIDDLE,
                null, "",
                R.drawable.reset_password,
                ACCOUNTROWID.RESETPASSWORD
            ),
            resetPassword,
            logOut
        )
    }

    fun fetchAgentDetails() {
        val request = AgentInfoRequestModel()
        val cookie = Utility().fetchCookie()
        // The result arrives in agentDetails, which is replaced each time this method runs.
        agentDetails = ServiceRequest().fetchAgentDetails(cookie, request)
    }

    /**
     * name and id are sent as subProfileName and subProfileIcon, so id is an icon value here; the
     * response lands in subProfileData.
     */
    fun createSubProfile(name: String, id: String) {
        val request = ProfileCreationRequestModel(
            subProfileName = name,
            subProfileIcon = id
        )
        val cookie = Utility().fetchCookie()
        subProfileData = ServiceRequest().createSubProfile(cookie, request)
    }

    /**
     * profileID picks the sub-profile to change, and name and id are sent as its new
     * subProfileName and subProfileIcon.
     */
    fun updateSubProfile(profileID: String, name: String, id: String) {
        val request = ProfileUpdationRequestModel(
            subProfileId = profileID,
            subProfileName = name,
            subProfileIcon = id
        )
        val cookie = Utility().fetchCookie()
        profileupdate = ServiceRequest().updateSubProfile(cookie, request)
    }

    fun getAvailableAvatars() {
        val request = AvatarListRequestModel()
        val cookie = Utility().fetchCookie()
        // The response lands in avatarListData, replacing any LiveData from an earlier call.
        avatarListData = ServiceRequest().getAvatarList(cookie, request)
    }

    /**
     * Here id is sent as subProfileId, not as an icon value as in createSubProfile; the result
     * lands in profileDelete.
     */
    fun deleteSubProfile(id: String) {
        val request =
            ProfileDeletionRequestModel(subProfileId = id)
        val cookie = Utility().fetchCookie()
        profileDelete = ServiceRequest().deleteSubProfile(cookie, request)

    }
}
