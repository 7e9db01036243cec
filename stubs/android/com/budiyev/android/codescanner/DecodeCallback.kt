// Stand-in for code-scanner's DecodeCallback (com.budiyev.android:code-scanner), used because no
// registry this project can reach serves the library. It receives ZXing's Result, as the library's
// does (ActivityQRScanner reads result.text).
package com.budiyev.android.codescanner

import com.google.zxing.Result

fun interface DecodeCallback {
    fun onDecoded(result: Result)
}
