/*
 * Gives the app's screens a shared base activity plus helpers that any Activity can use. The base
 * activity forces dark mode, watches connectivity, runs a delayed root check, and wraps Razorpay
 * checkout, biometric prompts, login routing, channel subscriptions and a counted progress
 * spinner. Results come back through callbacks: lambdas a subclass sets (paymentListener,
 * loginCallback) or the completion passed to subscribe, purchaseChannel and getActiveSubscription.
 * The top-level extensions for toasts, alerts, logout, session invalidation and screen metrics
 * mostly come with a JvmName twin that takes the activity as an argument. Logging out wipes the
 * default Realm but writes the device complaint property back after the wipe.
 */
package lorririo.com.lpsplay.util

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.kaopiz.kprogresshud.KProgressHUD
import com.razorpay.Checkout
import com.razorpay.PaymentResultListener
import com.scottyab.rootbeer.RootBeer
import io.realm.Realm
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import lorririo.com.lpsplay.R
import lorririo.com.lpsplay.dataengine.datamodel.BaseDataClass
import lorririo.com.lpsplay.dataengine.datamodel.ChannelMinModel
import lorririo.com.lpsplay.dataengine.datamodel.SharedData
import lorririo.com.lpsplay.dataengine.realmModel.UserAuthInfo
import lorririo.com.lpsplay.dataengine.datamodel.alacarte.ActiveSubscriptionsRequestModel
import lorririo.com.lpsplay.dataengine.datamodel.alacarte.SubscriptionRequestModel
import lorririo.com.lpsplay.network.ServiceRequest
import lorririo.com.lpsplay.ui.auth.login.LoginActivity
import lorririo.com.lpsplay.ui.paymentHistory.PaymentViewModel
import org.json.JSONObject
import android.app.Activity
import android.app.AlertDialog
import android.content.res.Resources
import android.util.DisplayMetrics
import android.util.Log
import android.view.WindowManager

/**
 * The Razorpay SDK calls back through PaymentResultListener into onPaymentSuccess and
 * onPaymentError, which forward to paymentListener. Subclasses set that listener before calling
 * makePayment.
 */
@RequiresApi(Build.VERSION_CODES.M)
@Suppress("DEPRECATION")
@SuppressLint("Registered")
/** The main base for the LPS activities
 * extended from PaymentResultListener to get Payment completion call backs from Razorpay SDK
 */
abstract class BaseActivity : AppCompatActivity(), PaymentResultListener{
    var isComplaintProcessing: Boolean = false
    // Request code used to start the login activity
    private val LOGIN_ACTIVITY_REQUEST_CODE = 102
    // Payment completion listener
    var paymentListener: ((Boolean, String?) -> Unit)? = null
    // Network Monitoring callback - responsible to inform the user that he doesn't have data connection
    private lateinit var networkMonitor: NetworkMonitorUtil
    // Animation to be applied from resource named bounce
    lateinit var animation: Animation
    val NOTIFICATION_CHANNEL_ID = "10001"
    val NotificationEventName = "Entertainment"
    // Login success call back - invoked once the login activity returns successfully
    private var loginCallback: (() -> Unit)? = null

    /**
     * Counts nested showSpinner calls so that only one HUD is shown. For example, two show calls
     * set it to 2; the first hideSpinner leaves it at 1 with the HUD still visible, and the second
     * brings it to 0 and dismisses the HUD.
     */
    var progressCount = 0
    // Spinner instance which should be used in multiple instances in this activity lifecycle ( few APIs pass the data with other APIs response )
    private lateinit var progress : KProgressHUD
    private lateinit var biometricPrompt: BiometricPrompt
    private lateinit var promptInfo: BiometricPrompt.PromptInfo
    var isAuthenticated = false
    /**
     * Taken when the activity object is constructed. The member logOut uses it to wipe all data.
     */
    private  var realm: Realm = Realm.getDefaultInstance()

    /** This method is subscribe to propagate animation and listeners to track the network change
     * Root detection is invoked with small delay
     */
    @RequiresApi(Build.VERSION_CODES.M)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Force dark mode
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        // Initialization
        animation = AnimationUtils.loadAnimation(this,R.anim.bounce)
        delegate.applyDayNight()

        // watchNetworkChanges needs this to exist before it attaches its result lambda, and
        // onResume/onStop register and unregister it.
        networkMonitor = NetworkMonitorUtil(this)
        // One time initialization done in this method
        watchNetworkChanges()
        // Status bar color
        window.statusBarColor = getColor(R.color.background)


        try {
            // supportActionBar is null when the theme has no action bar, so the !! throws and the
            // empty catch ignores it.
            supportActionBar!!.hide()
        } catch (e: NullPointerException) {
        }

        // Root detection check, skipped on emulators
        Timer().schedule(object : TimerTask() {
            override fun run() {
                if(!isEmulator()) {
                    detectDeviceComplaintOrNot()
                }
            }
        }, 100)
    }

    /**
     * Starts a Razorpay payment for the given price, or reports success directly
     * when the payment config marks the payment as fake
     */
    fun makePayment(price:Int){
        // Matched by the hideSpinner at the start of the config observer, so the spinner covers
        // only the config request and not the Razorpay sheet.
        showSpinner()
        val model = ViewModelProvider(this)[PaymentViewModel::class.java]
        model.getPaymentConfig_2()
        model.paymentConfig.observe(this, Observer{
            hideSpinner()
            var isFake = false
            it?.let{
                // The payment is treated as fake only when data.isFake is exactly true. A null
                // response, null data or a null flag all go on to the real gateway.
                if(it.data?.isFake == true){
                    isFake = true
                }
            }
            // Fake payments skip the payment gateway
            if(isFake){
                paymentListener?.let { it(true,"fake payment success") }
                return@Observer
            }
            it?.let{
                // Getting the payment gateway key from API
                it.data?.payId?.let {
                    val co = Checkout()
                    co.setKeyID(it)
                    try {
                        val options = JSONObject()
                        options.put("name", "LPS Play")
                        options.put("description", "Recharge Account")
                        options.put("image", "https://media.example/images/logo.png")
                        options.put("theme.color", "#129C81")
                        options.put("currency", "INR")
                        // The amount is sent in the smallest currency unit, so price 199 becomes
                        // 19900 for INR.
                        options.put("amount",price*100)
                        co.open(this@BaseActivity, options)
                    } catch (e: Exception) {
                        // JSONObject.put or Checkout.open failures are shown to the user.
                        // paymentListener is not called in this case.
                        Toast.makeText(this@BaseActivity, "Error in payment: " + e.message, Toast.LENGTH_LONG).show()
                        e.printStackTrace()
                    }
                }

            }
        })
    }

    // Payment Success CallBack
    override fun onPaymentSuccess(p0: String?) {
        // p0 is the string Razorpay passes on success, and it is forwarded unchanged as the
        // listener's message.
        paymentListener?.let { it(true,p0) }
    }
    // Payment Error CallBack
    override fun onPaymentError(errorCode: Int, description: String?) {
        paymentListener?.let { it(false,description) }
    }

    /* Emulator detect check - enabled
    detect the device in which this app is running is whether Emulator or real device
    return true means that it is emulator
     */
    open fun isEmulator(): Boolean {
        // Any one match counts as an emulator. Because && binds tighter than ||, both BRAND and
        // DEVICE must start with "generic" for that pair to match. Only the "emulator" check
        // ignores case.
        return (Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.contains("emulator",true)
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk")
                || Build.FINGERPRINT.contains("google/sdk")
                || Build.FINGERPRINT.contains("sdk")
                || Build.MODEL.contains("SDK")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")
                || "google_sdk" == Build.PRODUCT)
    }

    /* This method is exposed to handover the task to be executed after a certain amount
    of time
     */
    fun delayTask(delay:Long,handler:() -> Unit){
        // Each call creates its own Timer. The launch on Dispatchers.Main moves the handler off
        // the timer thread, so it can touch views.
        Timer().schedule(object : TimerTask() {
            override fun run() {
                GlobalScope.launch(Dispatchers.Main) {
                    handler.invoke()
                }
            }
        }, delay)
    }

    // Root detection along with emulator.
    fun isRooted(): Boolean {
        // Emulators always count as not rooted, so RootBeer runs only on real devices.
        return if(isEmulator()){
            false
        } else {
            RootBeer(this).isRooted()
        }
    }

    // This method is to check the user authorization of API call , used to prompt alert globally
    fun checkIfUserSessionUnauthorised(base : BaseDataClass?): Boolean{
        // Both the code 210 and this exact message text must match. A null base, another code, or
        // a reworded message all give false.
        if(base?.code == 210 && base.message == "You are not authorized user"){
            return true
        }
        return false
    }


    fun biometricAuthenticate(callback:(Boolean) -> Unit){
        // When the user has not turned biometrics on, this reports success without showing any
        // prompt.
        if(!SharedData.biometricEnabled){
            callback(true)
            return
        }
        val biometricManager = BiometricManager.from(this)
        val executor = ContextCompat.getMainExecutor(this)
        biometricPrompt = BiometricPrompt(this, executor, object :
            BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                super.onAuthenticationError(errorCode, errString)
                callback(false)
            }

            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                super.onAuthenticationSucceeded(result)
                callback(true)
            }

            // A rejected attempt such as an unrecognised finger only shows a toast. The prompt
            // stays open, so callback is not called until it succeeds or ends with an error.
            override fun onAuthenticationFailed() {
                super.onAuthenticationFailed()
                showToast(this@BaseActivity, "Authentication failed")
            }
        })

        promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle("Biometric Authentication")
            .setSubtitle("Authenticate yourself before you proceed...")
            .setNegativeButtonText("Cancel")
            .build()
        // This picks the outcome from what the device supports. Only BIOMETRIC_SUCCESS shows the
        // prompt; a device with no hardware passes at once; unavailable hardware fails; having
        // nothing enrolled passes only on an emulator.
        when (biometricManager.canAuthenticate()) {
            BiometricManager.BIOMETRIC_SUCCESS ->
                biometricPrompt.authenticate(promptInfo)
            BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED ->
                if(isEmulator()){
                    // Emulators without enrolled credentials are let through
                    callback(true)
                } else{
                    showToast(this, "No biometric credentials are enrolled")
                    callback(false)
                }
            BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE -> {
                showToast(this, "Biometric authentication is currently unavailable")
                callback(false)
            }
            BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE -> {
                callback(true)
            }
        }
    }

    // Alert will be shown if device is rooted and user will be alerted with auto logout
    private fun detectDeviceComplaintOrNot(){
        // Unlike isRooted, this calls RootBeer directly, but onCreate only schedules it when
        // isEmulator() is false.
        if(RootBeer(this).isRooted) {
            runOnUiThread {
                // Inside BaseActivity, this logOut() is the open member function, so a subclass
                // override runs after the user confirms. The alert has no cancel button.
                showAlert(this,getString(R.string.device_not_complaint),showCancel = false) {
                    logOut()
                }
            }

        }
    }

    // Router to navigate to login activity
    fun navigateToLogin(callback:(() -> Unit)? = null){
        startActivityForResult(Intent(this, LoginActivity::class.java), LOGIN_ACTIVITY_REQUEST_CODE)
        // The callback is stored after the activity is started and is not cleared after use. A
        // later successful login result runs whichever callback was set last.
        this.loginCallback = callback
    }

    fun checkLogin(): Boolean {
        // Returns true when the user was not authorised and login has been started with an empty
        // callback. It returns false when the user is already logged in.
        if (UserAuthInfo().isUserAuthorised().not()) {
            navigateToLogin {}
            return true
        }
        return false
    }

    // Router to navigate to login activity with automatic login
    fun navigateToAutoLogin(userid:String,password:String,callback:(() -> Unit)? = null){
        // LoginActivity reads the credentials under the keys userID and password, with the
        // autologin flag set to true.
        val intent = Intent(this, LoginActivity::class.java).apply {
            putExtra("userID",userid)
            putExtra("password",password)
            putExtra("autologin",true)
        }
        startActivityForResult(intent, LOGIN_ACTIVITY_REQUEST_CODE)
        this.loginCallback = callback
    }

    // Invokes the login callback once the login activity returns successfully
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed logins skip the callback, and so do results for any other request
        // code.
        if(resultCode == RESULT_OK && requestCode == LOGIN_ACTIVITY_REQUEST_CODE){
            this.loginCallback?.let { it() }
        }
    }

    // Spinner instance method to initiate spinner
    fun showSpinner(context: Context = this, details: String = "") {
        // A nested call only raises the count. The HUD from the first call stays on screen, and
        // its label and details are not changed.
        if (progressCount > 0) {
            progressCount++
            return
        }
        if (details.isEmpty())
            progress = KProgressHUD.create(context)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setCancellable(false)
                .setDimAmount(0.5f)
                .show()
        else {
            progress = KProgressHUD.create(context)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setDetailsLabel(details)
                .setCancellable(false)
                .setDimAmount(0.5f)
                .show()
        }
        progressCount++
    }

    // Spinner instance method to dismiss spinner
    fun hideSpinner() {
        // Extra calls at a count of 0 do nothing, so an unbalanced hide cannot push the count
        // below zero or dismiss twice.
        if (progressCount > 0) {
            progressCount--
            if(progressCount == 0) {
                progress.dismiss()
            }
        }
    }



    fun hideKeyBoard() {
        // Without a focused view there is no window token to pass, so the keyboard is left as it
        // is.
        val view = currentFocus
        if (view != null) {
            val imm = getSystemService(INPUT_METHOD_SERVICE) as? InputMethodManager
            imm?.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     * Callers must call showSpinner first, because every path here ends in hideSpinner. A live
     * event sends the model id as eventId, and otherwise it is sent as channelId.
     */
    fun subscribe(model : ChannelMinModel,isLiveEvent :Boolean = false,completion: (Boolean) -> Unit){
        val sessionCookie = Utility().fetchProperty("Session_Cookie")
        val applyObj: SubscriptionRequestModel
        if(isLiveEvent){
            applyObj = SubscriptionRequestModel(eventId = model.id,alacarteId = "",channelId = "")
        } else {
            applyObj = SubscriptionRequestModel(eventId = "",alacarteId = "",channelId = model.id)
        }
        sessionCookie?.let {
            val st = ServiceRequest().subscription(it,applyObj)
            st.observe(this) {
                hideSpinner()
                if(it?.code == 200){
                    // A successful subscription refreshes SharedData.activeSubscriptions through
                    // getActiveSubscription, and completion gets that call's result.
                    getActiveSubscription{completion(it)}
                } else if(checkIfUserSessionUnauthorised(it)){
                    invalidateSession()
                }else{
                    showToast(this,"Failed to subscribe channel, ${getString(R.string.app_generic_error)}")
                    completion(false)
                }
            }
        } ?: run { hideSpinner(); completion(false); navigateToLogin() } // a guest logs in first
    }

    // Channel Purchase Request from alacarte
    fun purchaseChannel(model: ChannelMinModel,isLiveEvent :Boolean = false,completion: (Boolean) -> Unit){
        // The price is shown after the rupee sign. Ok starts the spinner and the subscription;
        // Cancel reports false at once.
        showAlert(this, "Do you want to subscribe to this channel for \u20b9 ${model.price} for 30 days ? ", showCancel = true,callback = { issued ->
            if(issued){
                showSpinner()
                subscribe(model,isLiveEvent){
                    completion(it)
                }
            } else {
                completion(false)
            }
        })
    }
    fun getActiveSubscription(completion: (Boolean) -> Unit){
        val activeSubscription = ActiveSubscriptionsRequestModel()
        val sessionCookie = Utility().fetchProperty("Session_Cookie")
        sessionCookie?.let {
            // On code 200 the response data replaces SharedData.activeSubscriptions before
            // completion(true). An unauthorised session goes to invalidateSession instead.
            val asl = ServiceRequest().activeSubscriptionList(it,activeSubscription)
            asl.observe(this) {
                if(it?.code == 200){
                    SharedData.activeSubscriptions = it.data
                    completion(true)
                } else if(checkIfUserSessionUnauthorised(it)){
                    invalidateSession()
                }else{
                    showToast(this,"Failed to subscribe channel, ${getString(R.string.app_generic_error)}")
                    completion(false)
                }
            }
        }
    }
    /**
     * To be overrided by the children in case of they want to process some data before invoking log out
     */
    open fun logOut(){
        // The property is read before deleteAll and saved again only if it was non-null. This
        // keeps the property's value through the wipe.
        val key = getString(R.string.device_complaint_key)
        val value: String? = Utility().fetchProperty(key)
        realm.beginTransaction()
        realm.deleteAll() // clears the entire database
        realm.commitTransaction()
        if (value != null) {
            // Restore the device complaint key so it survives the log out
            Utility().saveProperty(key, value)
        }
    }


    // Network Monitor utility to notify the activity about network change
    private fun watchNetworkChanges()
{
        // The result is posted to the UI thread before any UI work. Only a lost connection acts,
        // by opening the NoNetwork screen; the Wi-Fi and cellular cases do nothing.
        networkMonitor.result = { isAvailable, source ->
            this.runOnUiThread {
                when (isAvailable) {
                    true -> {
                        when (source) {
                            ConnectionType.Wifi -> {
                            }
                            ConnectionType.Cellular -> {
                            }
                            else -> {
                            }
                        }
                    }
                    false -> {
                        startActivity(Intent(this,NoNetwork::class.java))
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The monitor is registered each time the activity resumes and unregistered in onStop.
        networkMonitor.register()
    }

    override fun onStop() {
        super.onStop()
        networkMonitor.unregister()
    }

}

/**
 * The receiver is typed Activity, so this logOut() is the Activity.logOut extension below and not
 * a BaseActivity override, even when called on a BaseActivity.
 */
fun Activity.invalidateSession() {
        showToast("Your session in this device is invalidated, it could be because you have active session in another device.");
        logOut()
}

/**
 * An extension compiles to a static method with the same JVM signature as this function. JvmName
 * gives the two different bytecode names so they can coexist, and the same applies to the other
 * JvmName functions.
 */
@JvmName("invalidateSessionOf")
fun invalidateSession(activity: Activity) = activity.invalidateSession()

fun Activity.checkIsTablet(): Boolean {
    val display = windowManager.defaultDisplay
    val size = DisplayMetrics()
    display.getMetrics(size)
    // Pixels divided by the physical dpi give inches. For example, 1080x1920 at 400 dpi gives 2.7
    // by 4.8 inches, a diagonal of about 5.5, which is not a tablet. A diagonal of 6.5 inches or
    // more counts as a tablet.
    val widthInches = size.widthPixels / size.xdpi
    val heightInches = size.heightPixels / size.ydpi
    val diagonalInches = Math.sqrt((widthInches * widthInches + heightInches * heightInches).toDouble())
    return diagonalInches >= 6.5
}

@JvmName("checkIsTabletOf")
fun checkIsTablet(activity: Activity): Boolean = activity.checkIsTablet()

fun Activity.showToast(details: String) {
    Toast.makeText(this, details, Toast.LENGTH_SHORT).show()
}

@JvmName("showToastOf")
fun showToast(activity: Activity, details: String) = activity.showToast(details)


fun Activity.getScreenSizeInDp(): Pair<Int, Int> {
    val displayMetrics = DisplayMetrics()
    windowManager.defaultDisplay.getMetrics(displayMetrics)
    // Both sides are converted with the system display density. For example, 1080 px at density
    // 2.75 becomes 392 dp after truncation.
    return Pair(displayMetrics.widthPixels.dp, displayMetrics.heightPixels.dp)
}

@JvmName("getScreenSizeInDpOf")
fun getScreenSizeInDp(activity: Activity): Pair<Int, Int> = activity.getScreenSizeInDp()





/**
 * Behaves like the BaseActivity member logOut, but takes a new default Realm instance on each
 * call.
 */
fun Activity.logOut(){
    val realm = Realm.getDefaultInstance()
    val key = getString(R.string.device_complaint_key)
    // Keep the device complaint value across the wipe of local data
    val complaint = Utility().fetchProperty(key)
    realm.beginTransaction()
    realm.deleteAll()
    realm.commitTransaction()
    if (complaint != null) {
        Utility().saveProperty(key, complaint)
    }
}

fun Activity.showAlert(message : String, showCancel : Boolean, callback : (Boolean) -> Unit){
        // The dialog cannot be dismissed with back or an outside touch, so the callback always
        // gets true from Ok or false from the neutral Cancel button.
        val builder = AlertDialog.Builder(this);
        builder.setTitle("Alert");
        builder.setMessage(message);
        builder.setPositiveButton("Ok") {_, _-> callback(true)}
        if (showCancel){
            builder.setNeutralButton("Cancel") { _, _-> callback(false)}
        }
        val dialog = builder.create()
        dialog.setCancelable(false);
        // A finishing activity shows no dialog, so the callback never fires. A BadTokenException,
        // thrown when the window is no longer valid, is logged instead of crashing.
        if (!this.isFinishing){
            try {
                dialog.show()
            }catch (e:WindowManager.BadTokenException){
                Log.e("WindowManagerBad ",e.toString())
            }
        }

}

@JvmName("showAlertOf")
fun showAlert(activity: Activity, message: String, showCancel: Boolean, callback: (Boolean) -> Unit) =
    activity.showAlert(message, showCancel, callback)

/**
 * Divides by the system density and truncates toward zero, so 1000 px at density 3.0 gives 333 dp.
 */
val Int.dp: Int
    get() = (this / Resources.getSystem().displayMetrics.density).toInt()

/**
 * Multiplies by the system density and truncates, so 10 dp at density 2.75 gives 27 px.
 */
val Int.px: Int
    get() = (this * Resources.getSystem().displayMetrics.density).toInt()

@JvmName("getPxOf")
fun getPx(dp: Int): Int = dp.px

fun isAndroidEightOrLater(): Boolean{
    return true
}
