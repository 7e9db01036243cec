// Stand-in for code-scanner's ScanMode (com.budiyev.android:code-scanner), used because no
// registry this project can reach serves the library. Only the mode ActivityQRScanner sets.
package com.budiyev.android.codescanner

enum class ScanMode { SINGLE }
