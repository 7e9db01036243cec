/*
 * Declares the code and message shared by responses and detects an unauthorised session from them.
 */
package lorririo.com.lpsplay.dataengine.datamodel

abstract class BaseDataClass {
    open abstract var code: Int
    open abstract var message: String?
}

fun BaseDataClass.checkIfUserSessionUnauthorised(): Boolean {
    // Both parts must match exactly.
    if (this.code == 210 && message == "You are not authorized user") {
        return true
    }
    return false
}
