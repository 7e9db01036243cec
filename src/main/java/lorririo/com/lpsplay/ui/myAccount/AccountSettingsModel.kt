/*
 * Holds one row of the account settings list: its kind, its position in a block, title, icon and
 * action.
 */
package lorririo.com.lpsplay.ui.myAccount

data class AccountSettingsModel(
    var type: ACCOUNTRowType = ACCOUNTRowType.CELL,
    var rowPosition: ROWPOSITION,
    var description: String?,
    var rowTitle: String?,
    var image: Int? = null,
    var rowID: ACCOUNTROWID = ACCOUNTROWID.NONE
)
