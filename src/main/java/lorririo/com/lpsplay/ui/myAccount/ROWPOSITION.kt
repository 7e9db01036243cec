/*
 * Names three positions a row can take: top, middle or end.
 */
package lorririo.com.lpsplay.ui.myAccount

enum class ROWPOSITION {
    TOP, MIDDLE, END
}
