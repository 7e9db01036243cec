/*
 * Pairs a recharge package's days and price, both kept as strings.
 */
package lorririo.com.lpsplay.dataengine.datamodel

data class RechargePackage(
    val days: String,
    val price: String
)
