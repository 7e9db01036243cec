/*
 * Bundles two credential strings with device and OS detail strings, all defaulting to empty.
 */
package lorririo.com.lpsplay.dataengine.datamodel

data class LoginRequestModel(
        var ucredential: String? = "",
        var pcredential: String? = "",
        var deviceDetails: String? = "",
        var osDetails: String? = ""
)
