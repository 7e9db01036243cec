/*
 * Receives the profile list's taps: a chosen profile's id, or a tap on the add cell.
 */
package lorririo.com.lpsplay.ui.myAccount

interface SubProfileCellClickListener {
    fun onCellClickListener(id: String)
    fun onUserAddClickListener()
}
