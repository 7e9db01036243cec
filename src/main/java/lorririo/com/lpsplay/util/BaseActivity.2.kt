package lorririo.com.lpsplay.util

import android.app.Activity
import android.app.AlertDialog
import android.content.res.Resources
import android.util.DisplayMetrics
import android.util.Log
import android.view.WindowManager
import android.widget.Toast
import io.realm.Realm
import lorririo.com.lpsplay.R

/**
 * Local data is wiped right after the toast, so any screen still open may find its stored data
 * gone.
 */
fun Activity.invalidateSession() {
        showToast("Your session in this device is invalidated, it could be because you have active session in another device.");
        logOut()
}

/**
 * Diagonal from physical pixel density: 1080x1920 at 420 dpi is about 5.2 inches, so not a tablet.
 */
fun Activity.checkIsTablet(): Boolean {
    val display = windowManager.defaultDisplay
    val size = DisplayMetrics()
    display.getMetrics(size)
    val widthInches = size.widthPixels / size.xdpi
    val heightInches = size.heightPixels / size.ydpi
    val diagonalInches = Math.sqrt((widthInches * widthInches + heightInches * heightInches).toDouble())
    return diagonalInches >= 6.5
}

fun Activity.showToast(details: String) {
    Toast.makeText(this, details, Toast.LENGTH_SHORT).show()
}


fun Activity.getScreenSizeInDp(): Pair<Int, Int> {
    val displayMetrics = DisplayMetrics()
    windowManager.defaultDisplay.getMetrics(displayMetrics)
    return Pair(displayMetrics.widthPixels.dp, displayMetrics.heightPixels.dp)
}





fun Activity.logOut(){
    // The complaint value must be read before deleteAll and saved again only after commit. A null
    // value is not written back.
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
        val builder = AlertDialog.Builder(this);
        builder.setTitle("Alert");
        builder.setMessage(message);
        builder.setPositiveButton("Ok") {_, _-> callback(true)}
        if (showCancel){
            builder.setNeutralButton("Cancel") { _, _-> callback(false)}
        }
        val dialog = builder.create()
        // Only the buttons close the dialog, so the callback always runs with a result unless the
        // dialog never shows.
        dialog.setCancelable(false);
        if (!this.isFinishing){
            try {
                dialog.show()
            }catch (e:WindowManager.BadTokenException){
                Log.e("WindowManagerBad ",e.toString())
            }
        }

}

/**
 * Uses system density and truncates: 1080 px at density 2.625 gives 411.
 */
val Int.dp: Int
    get() = (this / Resources.getSystem().displayMetrics.density).toInt()

val Int.px: Int
    get() = (this * Resources.getSystem().displayMetrics.density).toInt()

fun isAndroidEightOrLater(): Boolean{
    return true
}
