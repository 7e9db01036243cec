/*
 * Tells MyAccountAdapter whether a row is a blank spacer header or a normal cell.
 */
package lorririo.com.lpsplay.ui.myAccount

enum class ACCOUNTRowType {
    HEADER,
    CELL
}
