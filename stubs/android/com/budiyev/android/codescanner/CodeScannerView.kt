// Stand-in for CodeScannerView (com.budiyev.android:code-scanner), used because no registry this
// project can reach serves the library and a camera preview is a device. A plain FrameLayout that
// inflates from XML and knows the CodeScanner made for it, so a test can reach that scanner and
// drive its decode and error callbacks in place of a camera.
package com.budiyev.android.codescanner

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class CodeScannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var codeScanner: CodeScanner? = null
        internal set
}
