/*
 * Drives the account screen: it shows the user's details, balance, expiry, active sub-profile and
 * assigned agent, and routes each settings row to its action. onCreate wires the sub-profile
 * sheet, whose callbacks switch, delete or edit sub-profiles through MyAccountViewModel and the
 * local Realm copy. It then starts balance and subscription fetches, whose LiveData results are
 * written into SharedData and redrawn by setAccountBalanceAndExpiry. Recharge runs as a chain: the
 * package list from PaymentViewModel, a payment through the inherited makePayment and
 * paymentListener, then postRechargeAmount records it and refreshes the balance. Calling the agent
 * passes through requestCall, the CALL_PHONE permission request and onRequestPermissionsResult
 * before makeCall dials.
 */
package lorririo.com.lpsplay.ui.myAccount

import android.Manifest
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import io.realm.Realm
import io.realm.RealmResults
import java.util.Timer
import java.util.TimerTask
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import lorririo.com.lpsplay.R
import lorririo.com.lpsplay.databinding.ActivityAccountBinding
import lorririo.com.lpsplay.dataengine.datamodel.AgentInfo
import lorririo.com.lpsplay.dataengine.datamodel.SharedData
import lorririo.com.lpsplay.dataengine.realmModel.UserAuthInfo
import lorririo.com.lpsplay.dataengine.realmModel.UserSubProfileDetails
import lorririo.com.lpsplay.ui.auth.forgotPassword.ForgotPassword
import lorririo.com.lpsplay.ui.auth.login.LoginActivity
import lorririo.com.lpsplay.ui.auth.login.LoginViewModel
import lorririo.com.lpsplay.ui.paymentHistory.ActivityPayment
import lorririo.com.lpsplay.ui.paymentHistory.PaymentViewModel
import lorririo.com.lpsplay.ui.unsubscribe.ActivityMySubscription
import lorririo.com.lpsplay.util.BaseActivity
import lorririo.com.lpsplay.util.Utility
import lorririo.com.lpsplay.util.invalidateSession
import lorririo.com.lpsplay.util.showAlert
import lorririo.com.lpsplay.util.showToast

class MyAccountActivity : BaseActivity() {

    /**
     * Assigned at the start of onCreate; every later method reads views through it, so none of
     * them may run before onCreate.
     */
    lateinit var binding: ActivityAccountBinding
    /**
     * Extra key under which resetPassword hands the server's reset token to ForgotPassword.
     */
    val intentTokenId = "Reset_Pwd_Token"
    /**
     * Default Realm instance, opened when the activity is constructed and shared by getSubProfile
     * and getSubProfiles.
     */
    private val realm = Realm.getDefaultInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAccountBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.settingsBack.setOnClickListener {
            onBackPressed()
        }
        // Shows the stored sub-profile name before the user opens the selection sheet.
        binding.subProfileName.text = Utility().getSubProfileName()
        binding.subProfileView.setOnClickListener {
            // The same TAG is used here and for the contact-agent sheet when showing fragments.
            SubProfileSelectionBottomSheetDialog(true).apply {
                show(supportFragmentManager, TAG)
                // The id is force-unwrapped, so the sheet must never pass null; an id with no
                // matching Realm row leaves everything unchanged.
                selectionCallback = { id ->
                    getSubProfile(id!!)?.let { item ->
                        Utility().saveProperty(
                            getString(R.string.sub_profile_key), id
                        )
                        // Id, name and logo are persisted together so the stored selection stays
                        // consistent after a switch.
                        Utility().saveProperty(
                            getString(R.string.sub_profile_name_key),
                            item.name
                        )
                        Utility().saveProperty(
                            getString(R.string.sub_profile_logo_key),
                            item.avtarlogo
                        )
                        binding.subProfileName.text = item.name
                        // Redraws the avatar at once with 16-pixel rounded corners, matching the
                        // initial load below.
                        Glide
                            .with(this@MyAccountActivity)
                            .load(item.avtarlogo)
                            .apply(
                                RequestOptions.bitmapTransform(
                                    RoundedCorners(16)
                                )
                            )
                            .into(binding.subProfileImage)
                    }
                }
                userAdditionCallback = {
                    showToast(this@MyAccountActivity, "User Addition")
                }
                userDeleteCallback = {
                    getSubProfiles()?.let {
                        // Names and ids are built from the same results in the same order, so
                        // index i in the dialog maps to the id at ids[i].
                        val items = it.map { row -> row.name }.toTypedArray()
                        val ids = it.map { row -> row.subProfileId }.toTypedArray()
                        val alertDialog: AlertDialog.Builder =
                            AlertDialog.Builder(this@MyAccountActivity)
                        alertDialog.setTitle("Select sub profile to delete")
                        // Passing -1 preselects no row; choosing a row closes the list and asks
                        // for confirmation.
                        alertDialog.setSingleChoiceItems(items, -1) { dialog: DialogInterface, i: Int ->
                            dialog.dismiss()
                            showAlert(
                                this@MyAccountActivity,
                                "Confirm " + items[i] + " profile deletion ? ",
                                true
                            ) { status ->
                                if (status) {
                                    // The sub-profile currently in use cannot be deleted; only a
                                    // different one reaches the server.
                                    if (ids[i] == Utility().getSubProfileId()) {
                                        showToast(
                                            this@MyAccountActivity,
                                            "You can not delete your own profile."
                                        )
                                    } else {
                                        showSpinner()
                                        // The provider is scoped to this activity, so each call
                                        // returns the same MyAccountViewModel instance and its
                                        // profileDelete LiveData.
                                        val myAccountViewModel = ViewModelProvider(this@MyAccountActivity).get(
                                            MyAccountViewModel::class.java
                                        )
                                        myAccountViewModel.deleteSubProfile(ids[i])
                                        myAccountViewModel.profileDelete
                                            .observe(this@MyAccountActivity) { response ->
                                                hideSpinner()
                                                // Only a non-null response with code 200 counts as
                                                // success; only then is the row removed from local
                                                // storage.
                                                if (response != null && response.code == 200){
                                                    Utility().deleteSubProfile(ids[i])
                                                    showToast(
                                                        this@MyAccountActivity,
                                                        "Profile deleted successfully"
                                                    )
                                                } else {
                                                    showToast(
                                                        this@MyAccountActivity,
                                                        "Failed to delete profile, please try again later."
                                                    )
                                                }
                                            }
                                    }
                                }
                            }
                        }
                        val alert = alertDialog.create()
                        alert.setCancelable(true)
                        alert.show()
                    }
                }
                // Same picker as deletion, but choosing a row opens the edit dialog for that name
                // and id.
                userManageCallback = {
                    getSubProfiles()?.let {
                        val items = it.map { row -> row.name }.toTypedArray()
                        val ids = it.map { row -> row.subProfileId }.toTypedArray()
                        val alertDialog: AlertDialog.Builder =
                            AlertDialog.Builder(this@MyAccountActivity)
                        alertDialog.setTitle("Select sub profile to edit")
                        alertDialog.setSingleChoiceItems(items, -1) { dialog: DialogInterface, i: Int ->
                            dialog.dismiss()
                            modifySubProfile(items[i], ids[i])
                        }
                        val alert = alertDialog.create()
                        alert.setCancelable(true)
                        alert.show()
                    }
                }
            }
        }
        // Initial avatar comes from the stored logo, with the same rounding used after a switch.
        Glide
            .with(this@MyAccountActivity)
            .load(Utility().getSubProfileLogo())
            .apply(
                RequestOptions.bitmapTransform(
                    RoundedCorners(16)
                )
            )
            .into(binding.subProfileImage)
        // Balance labels first show whatever SharedData already holds; observeViewModelData
        // redraws them once the fresh balance arrives.
        setAccountBalanceAndExpiry()
        observeViewModelData()
        loadUserData()
        populateAccountSettingsList()
        binding.contactAgent.setOnClickListener {
            val modalBottomSheet = ContactAgentBottomSheetDialog()
            modalBottomSheet.show(supportFragmentManager, TAG)
            // Uses the cached agent phone; when none is cached, an alert is shown instead of
            // dialling.
            modalBottomSheet.callAgentCallback = {
                Utility().fetchProperty(agentPhoneKey)?.let {
                    requestCall(it)
                } ?: run {
                    showAlert(
                        this@MyAccountActivity,
                        "Agent number is not available",
                        false
                    ) {}
                }

            }
            modalBottomSheet.emailAgentCallback = {
                Utility().fetchProperty(agentEmailKey)?.let {
                    val intent = Intent(Intent.ACTION_SENDTO)
                    // ACTION_SENDTO with a mailto URI lets only email apps handle the intent,
                    // addressed to the cached agent email.
                    intent.data = Uri.parse("mailto:$it")
                    startActivity(intent)
                } ?: run {
                    showAlert(
                        this@MyAccountActivity,
                        "Agent email is not available",
                        false
                    ) {}
                }
            }
        }
    }

    /**
     * Fetches the available avatars, then opens an edit dialog holding the current name, a
     * horizontal avatar list and an update button. A successful update forces a new login. The id
     * must be non-null once update is pressed.
     */
    fun modifySubProfile(name : String?, id : String?){
        ViewModelProvider(this@MyAccountActivity).get(MyAccountViewModel::class.java).let { viewModel ->
            viewModel.getAvailableAvatars()
            viewModel.avatarListData.observe(this@MyAccountActivity) {
                it?.let {
                    val builder = AlertDialog.Builder(this@MyAccountActivity)
                    val view = layoutInflater.inflate(R.layout.user_sub_profile_edit, null)
                    builder.setView(view)
                    val list = view.findViewById<RecyclerView>(R.id.profile_image_list)
                    val subName = view.findViewById<EditText>(R.id.sub_profile_name)
                    val updateBtn = view.findViewById<Button>(R.id.update_profile)
                    subName.setText(name)
                    // A null message makes data null; the dialog still opens, but no list is shown
                    // and the update button gets no listener.
                    val data =
                        it.message?.map { item -> ProfileListModel(item.id, item.name, item.logo) }
                            ?.toMutableList()
                    val dialog = builder.create()
                    dialog.setCanceledOnTouchOutside(true)
                    dialog.setCancelable(true)
                    dialog.show()
                    data?.let {
                        val profileListAdapter =
                            ProfileListAdapter(this@MyAccountActivity, data, null, shouldShowAdd = false)
                        val linearLayoutManager = LinearLayoutManager(this@MyAccountActivity)
                        linearLayoutManager.orientation = RecyclerView.HORIZONTAL
                        list.setLayoutManager(linearLayoutManager)
                        list.setItemAnimator(DefaultItemAnimator())
                        list.setAdapter(profileListAdapter)

                        updateBtn.setOnClickListener {
                            val name = subName.text.toString()
                            // With no avatar chosen in the adapter, the click does nothing and
                            // shows no error.
                            val selectID = profileListAdapter.profileImageID
                            if (selectID != null) {
                                // Length must exceed 4: "Anna" (4 chars) sets the field error,
                                // while "Annie" (5) goes on to the server.
                                if(name.length > 4) {
                                    dialog.dismiss()
                                    showSpinner()
                                    viewModel.updateSubProfile(id!!, name, selectID)
                                    viewModel.profileupdate.observe(this@MyAccountActivity) {
                                        hideSpinner()
                                        if (it != null && it.code == 200){
                                            showAlert(
                                                this@MyAccountActivity,
                                                "Profile has been updated successfully, Kindly login again.",
                                                false
                                            ) {
                                                // Runs only when the user dismisses the success
                                                // alert; logOut comes before finish so the session
                                                // is cleared before the screen closes.
                                                logOut()
                                                finish()
                                            }
                                            // Shown right after the alert appears, without waiting
                                            // for it to be dismissed.
                                            showToast(
                                                this@MyAccountActivity,
                                                "Sub profile updated"
                                            )
                                        } else
                                            showToast(
                                                this@MyAccountActivity,
                                                "Failed tp update sub profile"
                                            )
                                    }
                                } else subName.error = "Sub profile should be of 5 chars or more."
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Fills the settings list from the view model's data source and maps each tapped row's rowID
     * to its action. It then shows the cached agent contact and replaces it with a fresh fetch.
     */
    private fun populateAccountSettingsList() {
        val viewModel = ViewModelProvider(this).get(MyAccountViewModel::class.java)
        val dataSource = viewModel.getSettingsDataSource()
        MyAccountAdapter(this@MyAccountActivity, dataSource).also { settingsAdapter ->
            binding.optionsList.adapter = settingsAdapter
        }
        // position indexes dataSource directly, so the adapter must show rows in the same order as
        // the list it was given.
        binding.optionsList.setOnItemClickListener { _: AdapterView<*>?, _: View, position: Int, _: Long ->
            dataSource[position].let {
                when (it.rowID) {
                    ACCOUNTROWID.PAYMENTHISTORY -> moveToPaymentHistory()
                    ACCOUNTROWID.DIRECTRECHARGE -> recharge()
                    ACCOUNTROWID.AGENTRECHARGE -> rechargeAgent()
                    ACCOUNTROWID.MANAGESUBSCRIPTION -> moveToSubscription()
                    ACCOUNTROWID.SUBSHISTORY -> showSubsHistory()
                    ACCOUNTROWID.LOGOUT -> signOut()
                    ACCOUNTROWID.RESETPASSWORD -> resetPassword()
                    else -> {}
                }
            }
        }
        // Cached values appear at once, before the network call; " -- " stands in for any value
        // never cached.
        binding.agentName.text = Utility().fetchProperty(agentNameKey) ?: " -- "
        binding.agentEmail.text = Utility().fetchProperty(agentEmailKey) ?: " -- "
        binding.agentPhone.text = Utility().fetchProperty(agentPhoneKey) ?: " -- "
        // The balance observer in observeViewModelData also calls hideSpinner, so whichever
        // response arrives first clears it.
        showSpinner()
        viewModel.fetchAgentDetails()
        viewModel.agentDetails.observe(this@MyAccountActivity){ agent ->
            hideSpinner()
            if (agent != null && agent.code == 200) {
                binding.agentName.text = agent.data?.name
                binding.agentEmail.text = agent.data?.email
                binding.agentPhone.text = agent.data?.phone
                // Caching lets the next visit, and the call and email callbacks, use these values
                // without a new fetch.
                cacheAgent(agent.data)
            } else {
                // On failure all three labels are hidden, including any cached values shown a
                // moment earlier.
                binding.agentName.visibility = View.GONE
                binding.agentEmail.visibility = View.GONE
                binding.agentPhone.visibility = View.GONE
            }
        }
    }

    private fun moveToSubscription() {
        startActivity(Intent(this@MyAccountActivity, ActivityMySubscription::class.java))
    }

    private fun showSubsHistory() {
        // Shows a fixed message only; no history is requested.
        showToast(this, "Subscription history not found")
    }

    private fun rechargeAgent() {
        // Shows an informational alert only; no recharge is attempted from here.
        showAlert(
            this@MyAccountActivity,
            "Kindly contact Northwind LCO for account recharge.",
            false
        ) {}
    }

    /**
     * Loads the recharge packages and lists each as "<days> days for ₹<price>". Picking one starts
     * a payment for that price, and a successful payment is recorded through postRechargeAmount.
     */
    private fun recharge() {
        showSpinner()
        ViewModelProvider(this@MyAccountActivity).get(PaymentViewModel::class.java).let {
            it.getPaymentList()
            it.paymentPackageData.observe(this@MyAccountActivity) { packageList ->
                hideSpinner()
                val items = packageList?.data
                // An empty or missing list is treated like a failed call and shows the retry
                // toast.
                if (packageList != null && packageList.code == 200 && items != null && items.isNotEmpty()) {
                    val data: Array<String> = items.map { item -> "${item.days} days for ₹${item.price}" }.toTypedArray()

                    val alertDialog: AlertDialog.Builder =
                        AlertDialog.Builder(this@MyAccountActivity)
                    alertDialog.setTitle("Select an recharge option below")
                    alertDialog.setSingleChoiceItems(data, -1) { dialog, which ->
                        dialog.dismiss()
                        showSpinner(this, "Processing Recharge...")
                        // makePayment and paymentListener come from the base activity; the
                        // listener reports the outcome with an optional payment id.
                        makePayment(packageList.data!![which].price)
                        paymentListener = { status, payId ->
                            hideSpinner()
                            if (status)
                                postRechargeAmount(packageList.data!![which].price.toString(), payId!!) {
                                // When status is true, payId is force-unwrapped, so a success must
                                // carry an id. A failure with a null payId only hides the spinner
                                // and shows no message.
                                showToast(
                                    this@MyAccountActivity,
                                    "Recharge Successful"
                                )
                            }
                            else if (payId != null)
                                showToast(
                                    this@MyAccountActivity,
                                    "Recharge failed, please try again."
                                )
                        }
                    }
                    val alert = alertDialog.create()
                    alert.setCancelable(true)
                    alert.show()
                } else
                    showToast(
                        this@MyAccountActivity, "Please try again"
                    )
            }
        }
    }

    /**
     * Sends the paid amount and payment id to the server. On code 200 it asks for the updated
     * balance and calls handler immediately, without waiting for the balance reply. Any other
     * result, including null, sends the same request again.
     */
    fun postRechargeAmount(amount : String, paymentID: String, handler: () -> Unit){
        ViewModelProvider(this@MyAccountActivity).get(PaymentViewModel::class.java).let {
            it.paymentService(amount, paymentID)
            it.paymentData.observe(this@MyAccountActivity) { payment ->
                if (payment != null && payment.code == 200){
                    it.getUserBalance()
                    it.userBalanceData.observe(this@MyAccountActivity) { data ->
                        if (data != null && data.code == 200 ){
                            // A code-200 balance reply must carry balance and freeChannelPrice, or
                            // these force-unwraps throw; the labels are redrawn from the updated
                            // SharedData.
                            SharedData.currentBalance = data.balance!!
                            SharedData.lastUpdatedDate = data.lastUpdatedDate
                            SharedData.basePackageamount = data.freeChannelPrice!!
                            setAccountBalanceAndExpiry()
                        }
                    }
                    handler()
                } else postRechargeAmount(amount, paymentID, handler) // retry until the payment is recorded
            }
        }
    }

    /**
     * Needs stored user info with an email; otherwise nothing happens. After confirmation it
     * requests a reset for that email and opens ForgotPassword with the returned token.
     */
    private fun resetPassword() {
        UserAuthInfo().getUserInfo()?.let { data ->
            data.email?.let {
                showAlert(
                    this@MyAccountActivity,
                    "Do you want to Reset your current password ?",
                    true
                ) { status ->
                    if (status) {
                        showSpinner()
                        ViewModelProvider(this@MyAccountActivity).get(LoginViewModel::class.java)
                            .let { viewModel ->
                                viewModel.resetPassword(it)
                                viewModel.forgotPwdData.observe(this@MyAccountActivity) { response ->
                                    GlobalScope.launch(Dispatchers.Main) {
                                        hideSpinner()
                                        if (response != null && response.code == 200)
                                            Intent(
                                                this@MyAccountActivity, ForgotPassword::class.java
                                            ).run {
                                                // response.info is passed under intentTokenId for
                                                // ForgotPassword to read.
                                                this.putExtra(intentTokenId, response.info)
                                                startActivity(this)
                                            }
                                        else
                                            showAlert(
                                                this@MyAccountActivity,
                                                getString(R.string.forgot_password_failure),
                                                false
                                            ) {}
                                    }
                                }
                            }
                    }
                }
            }
        }
    }

    private fun moveToPaymentHistory() {
        startActivity(Intent(this@MyAccountActivity, ActivityPayment::class.java))
    }

    /**
     * Requires biometric success before even asking to log out. After confirmation it logs out,
     * then waits 1000 ms on a Timer thread before closing this screen and opening login.
     */
    private fun signOut() {
        biometricAuthenticate { success ->
            if (success)
                showAlert(this, "Do you want to Logout ?", true) { status ->
                    if (status) {
                        logOut()
                        Timer().schedule(object : TimerTask() {
                            override fun run() {
                                this@MyAccountActivity.finish()
                                Intent(
                                    this@MyAccountActivity, LoginActivity::class.java
                                ).run { startActivity(this) }
                            }
                        }, 1000)
                    }
                }
        }
    }

    /**
     * Starts the payment-list, active-subscription and balance requests. Results are written into
     * SharedData. An unauthorised response invalidates the session, and any other failure shows a
     * generic network error.
     */
    private fun observeViewModelData(){
        ViewModelProvider(this).get(PaymentViewModel::class.java).let { viewmodel ->
            viewmodel.getPaymentList()
            viewmodel.getActiveSubscription()
            viewmodel.getUserBalance()
            // A null response goes to checkIfUserSessionUnauthorised too, and falls back to the
            // network-error toast if that check is false.
            viewmodel.activeSubs.observe(this@MyAccountActivity) { data->
                if (data != null && data.code == 200) SharedData.activeSubscriptions = data.data
                else if (checkIfUserSessionUnauthorised(data))
                    invalidateSession(this@MyAccountActivity)
                else
                    showToast(
                        this@MyAccountActivity,
                        getString(R.string.network_error_general)
                    )
            }
            // On code 200, balance must be non-null because of the force-unwrap; the expiry label
            // depends on lastUpdatedDate stored alongside it.
            viewmodel.userBalanceData.observe(this@MyAccountActivity) { balanceData->
                if (balanceData != null && balanceData.code == 200){
                    SharedData.lastUpdatedDate = balanceData.lastUpdatedDate
                    SharedData.currentBalance = balanceData.balance!!
                    // refresh the labels shortly after, back on the main thread
                    Timer().schedule(object : TimerTask(){
                        // TimerTask runs off the main thread, so the UI work is relaunched on
                        // Dispatchers.Main after the 500 ms delay.
                        override fun run() {
                            GlobalScope.launch(Dispatchers.Main) {
                                hideSpinner()
                                setAccountBalanceAndExpiry()
                            }
                        }
                    }, 500)
                } else if (checkIfUserSessionUnauthorised(balanceData))
                    invalidateSession(this@MyAccountActivity)
                else
                    showToast(
                        this@MyAccountActivity,
                        getString(R.string.network_error_general)
                    )
            }
        }
    }

    /**
     * Rounds the balance to two decimals by scaling: 123.456 × 100 = 12345.6, roundToInt gives
     * 12346, ÷ 100.0 gives 123.46, shown as "₹ 123.46". A balance of 12.5 shows as "₹ 12.5", with
     * no trailing zero added.
     */
    fun setAccountBalanceAndExpiry(){
        binding.amountLabel.text = ("₹ " + SharedData.currentBalance.times(100).roundToInt()
            .div(100.0))
        binding.validTillLabel.text = SharedData.accountExpiryDate()
    }

    /**
     * Leaves the labels at their layout defaults when no user info is stored.
     */
    private fun loadUserData() {
        UserAuthInfo().getUserInfo()?.let {
            binding.userName.text = it.name
            binding.userPhone.text = it.phone
            binding.userEmail.text = it.email
        }
    }

    /**
     * Returns the first stored sub-profile whose subProfileId equals the given id, or null when
     * none matches.
     */
    fun getSubProfile(subProfileID : String): UserSubProfileDetails? {
        return realm
                .where(UserSubProfileDetails::class.java)
                .equalTo("subProfileId", subProfileID)
                .findFirst()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Only the call permission request is handled here; any other request code goes to the
        // superclass.
        if (requestCode == CALL_PERMISSION_CODE)
            handleCallPermissionResult(permissions, grantResults)
        else
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    private fun handleCallPermissionResult(
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // A cancelled request gives an empty grantResults, which is refused like a denial.
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
            // Dials the cached agent phone again, since the number given to requestCall is not
            // kept across the permission prompt.
            makeCall(Utility().fetchProperty(agentPhoneKey))
        } else {
            showToast(
                this@MyAccountActivity,
                "Request denied to make call."
            )
        }
    }

    /**
     * Dials at once if CALL_PHONE is already granted. Otherwise it asks for the permission, and
     * the answer arrives in onRequestPermissionsResult under CALL_PERMISSION_CODE.
     */
    fun requestCall(number: String) {
        if (ContextCompat.checkSelfPermission(
                this@MyAccountActivity,
                Manifest.permission.CALL_PHONE
            ) == PackageManager.PERMISSION_GRANTED
        )
            makeCall(number)
        else
            requestPermissions(
                arrayOf(Manifest.permission.CALL_PHONE),
                CALL_PERMISSION_CODE
            )
    }

    private fun makeCall(number: String?) {
        // A null or empty number returns silently, so a missing cached phone after a grant does
        // nothing.
        if (TextUtils.isEmpty(number)) {
            return
        }
        // ACTION_CALL starts the call directly rather than opening the dialer, which is why the
        // CALL_PHONE check comes first.
        val callIntent = Intent(Intent.ACTION_CALL, Uri.parse("tel:$number"))
        startActivity(callIntent)
    }

    companion object {
        /**
         * Property keys shared by cacheAgent, the label setup and the call and email callbacks;
         * the key strings must stay the same for earlier cached values to be found.
         */
        const val agentEmailKey: String = "AgentEmailID"
        const val agentNameKey: String = "AgentNameID"
        const val agentPhoneKey: String = "AgentPhoneID"

        /** Caches the agent's non-null contact values under the keys above. */
        fun cacheAgent(agent: AgentInfo?) {
            // Each field is saved on its own, so a null email keeps any email cached earlier
            // instead of clearing it.
            agent?.email?.let { Utility().saveProperty(agentEmailKey, it) }
            agent?.name?.let { Utility().saveProperty(agentNameKey, it) }
            agent?.phone?.let { Utility().saveProperty(agentPhoneKey, it) }
        }
        /**
         * Must match the code checked in onRequestPermissionsResult for the call request.
         */
        const val CALL_PERMISSION_CODE = 101
        const val TAG = "ContactAgentModalBottomSheet"
    }

    /**
     * Returns every stored sub-profile; the delete and edit pickers build their name and id arrays
     * from this one result so that indexes line up.
     */
    fun getSubProfiles() : RealmResults<UserSubProfileDetails> {
        return realm
            .where(UserSubProfileDetails::class.java)
            .findAll()
    }
}
