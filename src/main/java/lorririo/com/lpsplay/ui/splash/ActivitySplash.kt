/*
 * Runs the launch screen: on each start it turns on Firebase messaging, subscribes to a topic and
 * stores the push token, and on the first start it asks Play whether an update is available.
 * Update priority and version staleness choose between an immediate and a flexible update flow.
 * The outcome comes back through onActivityResult and, for an accepted update, through an
 * install-state listener. The update paths lead into checkAutoLogin, which fetches config and then
 * checks the session cookie. With a cookie, the view model loads subscriptions and then the
 * balance into SharedData before MainActivity opens; without one, it logs out and opens
 * MainActivity directly.
 */
package lorririo.com.lpsplay.ui.splash

import android.app.Activity
import android.content.Intent
import android.content.IntentSender
import android.os.Bundle
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.tasks.Task
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.ActivityResult
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.ktx.messaging
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.Dispatchers.Main
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import lorririo.com.lpsplay.R
import lorririo.com.lpsplay.dataengine.datamodel.SharedData
import lorririo.com.lpsplay.dataengine.datamodel.UserBalanceResponseModel
import lorririo.com.lpsplay.dataengine.datamodel.alacarte.ActiveSubscriptionsResponseModel
import lorririo.com.lpsplay.ui.MainActivity
import lorririo.com.lpsplay.util.BaseActivity
import lorririo.com.lpsplay.util.push.FCMService
import lorririo.com.lpsplay.util.showAlert

class ActivitySplash : BaseActivity() {
    private val UPDATE_REQUEST_CODE = 101
    /**
     * Kept per activity instance, so a repeated onStart of this instance skips the check, while a
     * newly created instance checks again.
     */
    private var updateChecked = false
    /**
     * Created in onCreate, which runs before onStart, so it is set by the time the update check
     * uses it.
     */
    private lateinit var appUpdateManager: AppUpdateManager

    /**
     * Set in onCreate; its LiveData is observed in fetchDataAndMoveToDash.
     */
    lateinit var vm: SpalshViewModel

    override fun onStart() {
        super.onStart()

        Firebase.messaging.isAutoInitEnabled = true

        FCMService.subscribeTopic(this, "Entertainment")

        // Runs on every start; a failed token fetch is dropped and no token is saved.
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                return@addOnCompleteListener
            }
            FCMService.saveToken(task.result)
        }

        // The update check runs on the first start only; a return from the update flow goes on
        // in onActivityResult.
        if (updateChecked) return
        updateChecked = true
        val appUpdateInfoTask: Task<AppUpdateInfo> = appUpdateManager.getAppUpdateInfo()
        appUpdateInfoTask.addOnSuccessListener { info ->
            if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                // Play priorities 4 and 5 go straight to an immediate update, whatever the
                // staleness.
                if (info.updatePriority() >= 4 /* high priority */) {
                    immediateUpdate(info)
                } else if (info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                    // Flexible update only when the installed version is at least a week stale
                    if ((info.clientVersionStalenessDays() ?: -1) >= 7) {
                        flexibleUpdate(info)
                    } else {
                        immediateUpdate(info)
                    }
                } else {
                    // Reached when a flexible update is not allowed; immediateUpdate goes on with
                    // login if that flow can't start either.
                    immediateUpdate(info)
                }
            } else {
                // Login continues here when no update is pending, and below when the check fails.
                checkAutoLogin()
            }
        }

        // Both listeners hang on the same task, and one of them fires.
        appUpdateInfoTask.addOnFailureListener {
            checkAutoLogin()
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        appUpdateManager = AppUpdateManagerFactory.create(this)
        vm = ViewModelProvider(this)[SpalshViewModel::class.java]
    }

    /**
     * Waits for the config, then 100 ms on a Timer thread, then switches to the main dispatcher,
     * because LiveData observers and activity navigation must run on the main thread.
     */
    private fun checkAutoLogin() {
        SharedData.fetchConfigData {
            Timer().schedule(object : TimerTask() {
                override fun run() {
                    GlobalScope.launch(Main) {
                        if (vm.isCookieAailable()) {
                            fetchDataAndMoveToDash()

                        } else {
                            logOut()
                            routeToDashBoard()
                        }
                    }
                }
            }, 100)
        }
    }

    /**
     * Chains two requests: the balance request starts only after subscriptions return code 200.
     * Its observer is attached inside the first one, so it watches the LiveData that
     * getUserBalance has just assigned.
     */
    internal fun fetchDataAndMoveToDash() {
        vm.getActiveSubscription()
        // Observed with this activity as owner, so delivery stops once it is destroyed.
        vm.activeSubs.observe(this, Observer<ActiveSubscriptionsResponseModel> { model ->
            if (model != null && model.code == 200) {
                SharedData.activeSubscriptions = model.data
                vm.getUserBalance()
                vm.userBalanceData.observe(this, Observer<UserBalanceResponseModel> {
                    if (it != null && it.code == 200) {

                        finish()
                        hideSpinner()
                        SharedData.lastUpdatedDate = it.lastUpdatedDate
                        SharedData.currentBalance = it.balance
                        SharedData.basePackageamount = it.freeChannelPrice

                        routeToDashBoard()

                    } else {
                        // A null or non-200 balance response ends the session but still opens the
                        // main screen.
                        logOut()
                        routeToDashBoard()
                    }
                })


            } else {
                logOut()
                routeToDashBoard()
            }
        })
    }

    /**
     * After a 100 ms delay, starts MainActivity and finishes the splash on the main thread, so
     * back does not return here.
     */
    internal fun routeToDashBoard() {
        Timer().schedule(object : TimerTask() {

            override fun run() {


                GlobalScope.launch(Main) {
                    val intent = Intent(this@ActivitySplash, MainActivity::class.java)
                    startActivity(intent)
                    finish()
                }

            }

        }, 100)

    }


    /**
     * The full-screen flow keeps the user in the update screen until it ends.
     */
    private fun immediateUpdate(info: AppUpdateInfo) {
        try {
            // UPDATE_REQUEST_CODE ties the flow's outcome to onActivityResult.
            // A flow that can't start (e.g. the type is not allowed) goes on with login.
            if (!appUpdateManager.startUpdateFlowForResult(info, AppUpdateType.IMMEDIATE, this, UPDATE_REQUEST_CODE)) checkAutoLogin()
        } catch (e: IntentSender.SendIntentException) {
            e.printStackTrace()
            checkAutoLogin()
        }
    }

    /**
     * Same handling as immediateUpdate, but with the FLEXIBLE type, whose download goes on in the
     * background while the app stays usable.
     */
    private fun flexibleUpdate(info: AppUpdateInfo) {
        try {
            if (!appUpdateManager.startUpdateFlowForResult(info, AppUpdateType.FLEXIBLE, this, UPDATE_REQUEST_CODE)) checkAutoLogin()
        } catch (e: IntentSender.SendIntentException) {
            e.printStackTrace()
            checkAutoLogin()
        }
    }

    /**
     * Only results carrying UPDATE_REQUEST_CODE are handled; a result code outside the three cases
     * below does nothing here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (UPDATE_REQUEST_CODE == requestCode) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    // The user accepted; the update downloads after this. Once it is downloaded,
                    // completeUpdate installs it; then login resumes. A failed or cancelled
                    // download goes on with login.
                    appUpdateManager.registerListener(object : InstallStateUpdatedListener {
                        // Each final state unregisters the listener, so one accepted flow resumes
                        // login once.
                        override fun onStateUpdate(state: InstallState) {
                            when (state.installStatus()) {
                                InstallStatus.DOWNLOADED -> {
                                    appUpdateManager.unregisterListener(this)
                                    // The alert's action calls completeUpdate, which installs the
                                    // downloaded update and restarts the app.
                                    showAlert(this@ActivitySplash, "An update has just been downloaded. Let's Restart", false) { _ ->
                                        appUpdateManager.completeUpdate()
                                        checkAutoLogin()
                                    }
                                }
                                InstallStatus.FAILED, InstallStatus.CANCELED -> {
                                    appUpdateManager.unregisterListener(this)
                                    checkAutoLogin()
                                }
                            }
                        }
                    })
                }
                Activity.RESULT_CANCELED -> {
                    Toast.makeText(baseContext, "Update cancelled, will check again later.", Toast.LENGTH_SHORT).show()
                    checkAutoLogin()
                }
                // Play reports a flow that failed to finish with this result code.
                ActivityResult.RESULT_IN_APP_UPDATE_FAILED -> {
                    Toast.makeText(baseContext, "Update failed,please try again later.", Toast.LENGTH_SHORT).show()
                    checkAutoLogin()
                }
            }
            super.onActivityResult(requestCode, resultCode, data)
        }
    }
}
