/*
 * Lists the action an account settings row stands for; NONE marks a row with no action.
 */
package lorririo.com.lpsplay.ui.myAccount

enum class ACCOUNTROWID {
    AGENTRECHARGE,
    DIRECTRECHARGE,
    RESETPASSWORD,
    LOGOUT,
    PAYMENTHISTORY,
    MANAGESUBSCRIPTION,
    SUBSHISTORY,
    NONE
}
