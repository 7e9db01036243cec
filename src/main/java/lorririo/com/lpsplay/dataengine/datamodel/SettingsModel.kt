/*
 * Describes one settings row: its RowType, text, optional image Int and ROWID.
 */
package lorririo.com.lpsplay.dataengine.datamodel

data class SettingsModel(
    var type: RowType = RowType.CELL,
    var description: String?,
    var rowTitle: String?,
    var image: Int? = null,
    var rowID: ROWID = ROWID.NONE
)
