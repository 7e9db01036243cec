/*
 * Ignores status and message and posts a full VODPlayerInfoAdapter refresh to the activity's UI
 * thread, because Android views must only be touched there.
 */
package lorririo.com.lpsplay.ui.VODnTVModule

class NotifyAdapterOnUiThread(
    private val activity: ActivityVODPlayer,
    private val vodInfoAdapater: VODPlayerInfoAdapter
) : (Boolean, String?) -> Unit {
    override fun invoke(status: Boolean, message: String?) {
        activity.runOnUiThread {
            vodInfoAdapater.notifyDataSetChanged()
        }
    }
}
