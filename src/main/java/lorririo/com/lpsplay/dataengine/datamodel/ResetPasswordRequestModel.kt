/*
 * Password reset request holding the email and the old and new passwords, all defaulting to empty.
 */
package lorririo.com.lpsplay.dataengine.datamodel

data class ResetPasswordRequestModel(
    var userEmail : String?= "",
    var oldPass : String?="",
    var newPass : String?=""
)
