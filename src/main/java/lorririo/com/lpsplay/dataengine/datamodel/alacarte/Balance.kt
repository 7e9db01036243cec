/*
 * Balance figure with its update date; balance defaults to 0.0.
 */
package lorririo.com.lpsplay.dataengine.datamodel.alacarte

data class Balance(
    var balance: Double = 0.0,
    var lastUpdatedDate: String?
)
