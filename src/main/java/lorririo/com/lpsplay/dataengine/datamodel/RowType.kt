/*
 * Three row kinds with ordinals HEADER 0, CELL 1, SWITCHCELL 2.
 */
package lorririo.com.lpsplay.dataengine.datamodel

enum class RowType {
    HEADER,
    CELL,
    SWITCHCELL
}
