/*
 * Drives Play in-app updates for one activity. The init block registers for install-state changes
 * and queries update info; when an update is available it starts the flexible or immediate flow
 * and remembers which. onActivityResult toasts a cancelled or failed flow, onResume offers to
 * install a downloaded update or restarts an immediate update left in progress, and onStateUpdate
 * offers the install as soon as a flexible download finishes. onDestroy removes the listener
 * registered at construction.
 */
package lorririo.com.lpsplay.util

import android.app.Activity
import android.content.Intent
import android.content.IntentSender
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.ActivityResult
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability

/**
 * Play in-app update for an activity: checks for an update when created, with the same choice of
 * flow as the splash (flexible only for a low priority update at least a week stale, otherwise
 * immediate). The owner forwards onActivityResult, onResume and onDestroy.
 */
class InAppUpdate(private val activity: Activity) : InstallStateUpdatedListener {
    /**
     * Request code passed to the update flow; onActivityResult ignores results carrying any other
     * code.
     */
    private val UPDATE_REQUEST_CODE = 101
    private val appUpdateManager: AppUpdateManager = AppUpdateManagerFactory.create(activity)
    /**
     * Starts as FLEXIBLE and changes only in startUpdate, so onResume restarts an immediate flow
     * only after this instance started one.
     */
    private var updateType = AppUpdateType.FLEXIBLE

    init {
        appUpdateManager.registerListener(this)
        appUpdateManager.appUpdateInfo.addOnSuccessListener { info ->
            if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                // E.g. priority 2, flexible allowed and 10 stale days gives flexible; priority 4,
                // or 3 stale days, or unknown staleness (taken as -1) gives immediate.
                val flexible = info.updatePriority() < 4
                        && info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
                        && (info.clientVersionStalenessDays() ?: -1) >= 7
                startUpdate(info, if (flexible) AppUpdateType.FLEXIBLE else AppUpdateType.IMMEDIATE)
            }
        }
    }

    private fun startUpdate(info: AppUpdateInfo, type: Int) {
        updateType = type
        try {
            // Exceptions from launching the flow are printed and otherwise dropped, with
            // updateType already set to the requested type.
            appUpdateManager.startUpdateFlowForResult(info, type, activity, UPDATE_REQUEST_CODE)
        } catch (e: IntentSender.SendIntentException) {
            e.printStackTrace()
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode != UPDATE_REQUEST_CODE) return
        when (resultCode) {
            // Any other result code, such as success, shows nothing.
            Activity.RESULT_CANCELED -> activity.showToast("Update cancelled, will check again later.")
            ActivityResult.RESULT_IN_APP_UPDATE_FAILED -> activity.showToast("Update failed,please try again later.")
        }
    }

    // A downloaded flexible update is offered for install; an interrupted immediate one is resumed.
    fun onResume() {
        appUpdateManager.appUpdateInfo.addOnSuccessListener { info ->
            if (info.installStatus() == InstallStatus.DOWNLOADED) {
                askToCompleteUpdate()
            } else if (updateType == AppUpdateType.IMMEDIATE
                && info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                startUpdate(info, AppUpdateType.IMMEDIATE)
            }
        }
    }

    /**
     * The owner must call this; otherwise the manager keeps a reference to this listener and its
     * activity.
     */
    fun onDestroy() {
        appUpdateManager.unregisterListener(this)
    }

    override fun onStateUpdate(state: InstallState) {
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            askToCompleteUpdate()
        }
    }

    private fun askToCompleteUpdate() {
        // The callback ignores its argument, so any answer it reports installs the update and
        // restarts the app.
        activity.showAlert("An update has just been downloaded. Let's Restart", false) {
            appUpdateManager.completeUpdate()
        }
    }
}
