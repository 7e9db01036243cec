/*
 * Scans a QR code with the rear camera and uses it to start a login on a TV. onCreate checks the
 * camera permission and either builds the scanner at once or leaves that to
 * onRequestPermissionsResult after the user grants it. A decoded payload is split into a secret
 * code and a user token, which go to QRScannerViewModel. The result observed on qrLoginData then
 * picks the alert shown before the activity finishes. onResume and onPause start and release the
 * camera preview, and both do nothing until the scanner exists.
 */
package lorririo.com.lpsplay.ui.qrScanner

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.budiyev.android.codescanner.AutoFocusMode
import com.budiyev.android.codescanner.CodeScanner
import com.budiyev.android.codescanner.CodeScannerView
import com.budiyev.android.codescanner.DecodeCallback
import com.budiyev.android.codescanner.ErrorCallback
import com.budiyev.android.codescanner.ScanMode

import lorririo.com.lpsplay.R
import lorririo.com.lpsplay.util.BaseActivity
import lorririo.com.lpsplay.util.showAlert

class ActivityQRScanner : BaseActivity() {

    /**
     * Null until the camera permission is granted and openCameraForScanning runs. Every use goes
     * through ?. so lifecycle calls made before then are no-ops.
     */
    private var codeScanner: CodeScanner? = null

    companion object {
        private const val CAMERA_PERMISSION_CODE = 100
        private const val STORAGE_PERMISSION_CODE = 101
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qr_scanner)
        checkPermission(Manifest.permission.CAMERA, CAMERA_PERMISSION_CODE) // Check camera permission
    }

    private fun openCameraForScanning() {
        val scannerView = findViewById<CodeScannerView>(R.id.scanner_view)
        codeScanner = CodeScanner(this, scannerView)
        codeScanner?.camera = CodeScanner.CAMERA_BACK
        codeScanner?.formats = CodeScanner.ALL_FORMATS
        codeScanner?.autoFocusMode = AutoFocusMode.SAFE
        // SINGLE mode stops decoding after one result. Scanning resumes only when startPreview is
        // called again, by the invalid-code alert, a tap on the view or onResume.
        codeScanner?.scanMode = ScanMode.SINGLE
        codeScanner?.isAutoFocusEnabled = true
        codeScanner?.isFlashEnabled = false
        // The body is posted with runOnUiThread so the alerts, the spinner and the LiveData
        // observer are all handled on the main thread.
        codeScanner?.decodeCallback = DecodeCallback {
            runOnUiThread {
                // The QR payload holds the secret code and the user token separated by this delimiter
                val delimiter = "###&#&%"
                // The delimiter is used as a regex and trailing empty pieces are dropped. A
                // payload "A", delimiter, "B" yields ["A","B"]. A payload without the delimiter
                // yields one part and is rejected below. Parts after the second are ignored.
                val parts = it.text.split(delimiter.toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                if (parts.size < 2) {
                    showAlert("Invalid QR code, Please scan the code shown on your TV.", false, callback = {
                        codeScanner?.startPreview()
                    })
                    return@runOnUiThread
                }
                val userToken = parts[1]
                val secretCode = parts[0]

                // Here this is the activity, not the Runnable, so repeated scans reuse the same
                // view model instance.
                val viewmodel = ViewModelProvider(this).get(QRScannerViewModel::class.java)
                viewmodel.sendQRLoginInfo(secretCode,userToken)

                showSpinner()

                // The observer is tied to this activity's lifecycle. A null response or any code
                // other than 200 counts as failure, and either outcome closes the activity from
                // the alert callback.
                viewmodel.qrLoginData.observe(this, Observer { apiData->
                    hideSpinner()
                    if(apiData != null && apiData.code == 200){
                        showAlert("TV Login Initiated Successfully, Your TV will start automatically.", false, callback = {
                            this.finish()
                        })
                    }else{
                        showAlert("Failed to initiate TV Login, Please try again.", false, callback = {
                            this.finish()
                        })
                    }
                })
            }
        }
        // A camera error ends the scanner screen once the alert's callback runs.
        codeScanner?.errorCallback = ErrorCallback {
            runOnUiThread {
                showAlert("Camera initialization error: ${it.message}", false, callback = {
                    this.finish()
                })
            }
        }

        // Tapping the preview restarts it, for example after a SINGLE-mode scan has finished.
        scannerView.setOnClickListener {
            codeScanner?.startPreview()
        }
    }

    private fun checkPermission(permission: String, requestCode: Int) {
        // Granted permission opens the scanner right away. Otherwise the answer from the system
        // dialog arrives in onRequestPermissionsResult with the same request code.
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(this, arrayOf(permission), requestCode)
        } else {
            openCameraForScanning()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == CAMERA_PERMISSION_CODE) {
            // An empty grantResults means the request was interrupted. It is treated as a denial
            // and the scanner is never built, leaving the screen without a preview.
            if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "Camera Permission Denied", Toast.LENGTH_SHORT).show()
            } else {
                openCameraForScanning()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        codeScanner?.startPreview()
    }

    override fun onPause() {
        // The camera is released before super.onPause while the activity leaves the foreground,
        // and onResume restarts the preview.
        codeScanner?.releaseResources()
        super.onPause()
    }
}
