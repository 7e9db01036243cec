/*
 * Builds readable device strings from Build values: an OS label from the SDK level, and a device
 * name from manufacturer and model. Only the first letter is capitalized.
 */
package lorririo.com.lpsplay.util

import android.os.Build

class DeviceUtility {

    val deviceOS: String = "Android " + Build.VERSION.SDK_INT

    /**
     * Returns the consumer friendly device name
     */
    val deviceName: String
        get() {
            val manufacturer = Build.MANUFACTURER
            val model = Build.MODEL
            // A case-insensitive prefix check avoids repeating the maker. Manufacturer "acme" with
            // model "acme X1" gives "Acme X1", while model "Z2" gives "Acme Z2".
            return if (model.lowercase().startsWith(manufacturer.lowercase())) {
                capitalize(model)
            } else capitalize(manufacturer) + " " + model
        }

    private fun capitalize(s: String?): String {
        if (s == null || s.isEmpty()) {
            return ""
        }
        val first = s[0]
        return if (Character.isUpperCase(first)) {
            s
        } else {
            Character.toUpperCase(first) + s.substring(1)
        }
    }
}
