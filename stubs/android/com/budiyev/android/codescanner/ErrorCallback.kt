// Stand-in for code-scanner's ErrorCallback (com.budiyev.android:code-scanner), used because no
// registry this project can reach serves the library. ActivityQRScanner reads the error's message.
package com.budiyev.android.codescanner

fun interface ErrorCallback {
    fun onError(error: Throwable)
}
