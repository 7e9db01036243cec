/*
 * Holds account data: verification flags, contact details, keys, balance, subscription values and
 * optional SubProfileData entries.
 */
package lorririo.com.lpsplay.dataengine.datamodel

/**
 * daysInMonth, jwtToken, lastUpdatedDate, baseSubscription and subProfileLimit have no defaults
 * and must be passed. subProfiles is an Array, so the generated equals compares it by reference.
 */
data class LoginResponseData(
        var smsSent: Boolean = false,
        var mailSent: Boolean = false,
        var phoneVerified: Boolean = false,
        var mailVerified: Boolean = false,
        var id: String? = "",
        var email: String? = "",
        var name: String? = "",
        var phone: String? = "",
        var auth_key: String? = "",
        var balance: Double = 0.0,
        var daysInMonth: Int,
        var jwtToken: String,
        var lastUpdatedDate: String?,
        var baseSubscription: Int,
        var subProfileLimit: Int,
        var subProfiles: Array<SubProfileData>? = null
)
