/*
 * Checks email and phone strings against Android patterns; phones must also be exactly ten
 * characters long.
 */
package lorririo.com.lpsplay.util

import android.util.Patterns

class Validation {
    fun isValidMail(email: String): Boolean {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    fun isValidMobile(phone: String): Boolean {
       return Patterns.PHONE.matcher(phone).matches() && (phone.length == 10);
    }
}
