/*
 * Contract that row adapters use to report a tapped cell's id and whether it is VOD.
 */
package lorririo.com.lpsplay.ui.home.dataAdapters

interface CellClickListener{
    fun onCellClickListener(id : String, isVOD : Boolean)
}
