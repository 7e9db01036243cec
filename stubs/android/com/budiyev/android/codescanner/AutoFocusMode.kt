// Stand-in for code-scanner's AutoFocusMode (com.budiyev.android:code-scanner), used because no
// registry this project can reach serves the library. Only the mode ActivityQRScanner sets.
package com.budiyev.android.codescanner

enum class AutoFocusMode { SAFE }
