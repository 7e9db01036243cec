/*
 * Tells the VODPlayerInfoAdapter that its whole data set changed, forcing a full rebind.
 */
package lorririo.com.lpsplay.ui.VODnTVModule

class NotifyAdapterChanged(private val vodInfoAdapater: VODPlayerInfoAdapter) : () -> Unit {
    override fun invoke() {
        vodInfoAdapater.notifyDataSetChanged()
    }
}
