/*
 * Holds one package entry: a days string and an integer price.
 */
package lorririo.com.lpsplay.dataengine.datamodel

data class Payments(
    var days: String,
    var price: Int
) {
}
