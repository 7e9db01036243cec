// Stand-in for CodeScanner (com.budiyev.android:code-scanner), used because no registry this
// project can reach serves the library and the camera is a device that does not exist on the JVM.
// It keeps the settings ActivityQRScanner makes and holds the decode and error callbacks; nothing
// here opens a camera or decodes frames, so a scan happens only when a test calls
// decodeCallback/errorCallback (reached through CodeScannerView.codeScanner).
package com.budiyev.android.codescanner

import android.content.Context
import com.google.zxing.BarcodeFormat

class CodeScanner(context: Context, scannerView: CodeScannerView) {

    var camera: Int = CAMERA_BACK
    var formats: List<BarcodeFormat> = ALL_FORMATS
    var autoFocusMode: AutoFocusMode = AutoFocusMode.SAFE
    var scanMode: ScanMode = ScanMode.SINGLE
    var isAutoFocusEnabled: Boolean = true
    var isFlashEnabled: Boolean = false
    var decodeCallback: DecodeCallback? = null
    var errorCallback: ErrorCallback? = null

    init {
        scannerView.codeScanner = this
    }

    // No camera to open: the preview starts nothing.
    fun startPreview() {
    }

    // No camera was opened, so there is nothing to release.
    fun releaseResources() {
    }

    companion object {
        const val CAMERA_BACK = -1
        @JvmField
        val ALL_FORMATS: List<BarcodeFormat> = BarcodeFormat.values().toList()
    }
}
