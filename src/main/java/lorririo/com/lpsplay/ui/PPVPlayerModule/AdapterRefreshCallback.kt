/*
 * Wraps an adapter so that calling this callback with no arguments redraws every row of that
 * adapter.
 */
package lorririo.com.lpsplay.ui.PPVPlayerModule

import lorririo.com.lpsplay.ui.VODnTVModule.VODPlayerInfoAdapter

class AdapterRefreshCallback(private val adapter: VODPlayerInfoAdapter) : () -> Unit {

    override fun invoke() =
        adapter.notifyDataSetChanged()
}
