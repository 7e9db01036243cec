/*
 * Read-only signature check result, which is false when the object is constructed.
 */
package lorririo.com.lpsplay.dataengine.datamodel

class JWSResponse {

    val isValidSignature: Boolean = false
}
