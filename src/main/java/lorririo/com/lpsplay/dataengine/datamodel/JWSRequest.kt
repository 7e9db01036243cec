/*
 * Holds a signed attestation string to be sent, which starts as null.
 */
package lorririo.com.lpsplay.dataengine.datamodel

class JWSRequest {
    var signedAttestation: String? = null
}
