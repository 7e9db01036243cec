/*
 * Enumerates eighteen row identifiers; ordinals follow declaration order, so inserting entries
 * shifts later ordinals.
 */
package lorririo.com.lpsplay.dataengine.datamodel

enum class ROWID {
    SUBSCRIPTION,
    ACCOUNT,
    NOTIFICATION,
    CONTACT_US,
    TNC,
    PRIVACY,
    ABOUT_US,
    SHARE,
    NONE,
    WALLET,
    LOGOUT,
    DELETE,
    FAVORITE,
    FAQ,
    REFUNDPOLICY,
    ACTIVATETV,
    TESTCONNECTION,
    RECHARGE

}
