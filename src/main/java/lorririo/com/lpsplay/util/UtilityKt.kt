@file:JvmName("UtilityKt")

package lorririo.com.lpsplay.util

import java.io.IOException
import java.math.BigInteger
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Base64
import kotlin.text.Charsets.UTF_8

@Throws(
    NoSuchAlgorithmException::class
)
fun String.sha256(): String {
    val md: MessageDigest = MessageDigest.getInstance("SHA-256")
    val digest: ByteArray = md.digest(this.toByteArray(UTF_8))
    // BigInteger drops leading zeros, so a digest starting with a 0x0f byte yields only 63 hex
    // digits.
    var hash = BigInteger(1, digest).toString(16)
    // Zero pad it to make sure it fits the standard which is 64
    // characters.
    while (hash.length < 64) {
        hash = "0$hash"
    }
    return hash
}

@Throws(IOException::class)
fun ByteArray.toHex(): String = joinToString("") { "%02x".format(it) }
@Throws(IOException::class, NoSuchAlgorithmException::class)
fun String.toMD5() = MessageDigest.getInstance("MD5").digest(this.toByteArray()).toHex()
fun ByteArray.toBase64(): String =  String(Base64.getEncoder().encode(this), UTF_8)
