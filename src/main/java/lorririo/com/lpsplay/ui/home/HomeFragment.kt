package lorririo.com.lpsplay.ui.home

import androidx.fragment.app.Fragment

/**
 * Drops the action unless the fragment is attached to an activity.
 */
fun Fragment?.runOnUiThread(action: () -> Unit) {
    if (this == null) return
    if (!isAdded) return // Fragment not attached to an Activity

    activity?.runOnUiThread {
        action()
    }
}
