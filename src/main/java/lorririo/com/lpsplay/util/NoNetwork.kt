/*
 * Shows a screen while the network is down and closes it once the monitor reports a connection.
 * The callback is set in onCreate, the monitor is registered in onResume and unregistered in
 * onStop, and back presses are ignored.
 */
package lorririo.com.lpsplay.util

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import lorririo.com.lpsplay.R

class NoNetwork  : AppCompatActivity(){
    private val networkMonitor = NetworkMonitorUtil(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_nonetwork)
        window.statusBarColor = getColor(R.color.background)
        try {
            // The action bar may be absent, and the caught exception covers that case.
            this.supportActionBar!!.hide()
        } catch (e: NullPointerException) {}
        networkMonitor.result = { isAvailable, type ->
            runOnUiThread {
                when (isAvailable) {
                    true -> {
                        finish()
                    }
                    false -> {

                    }
                }
            }
        }
    }

    override fun onResume() {
        networkMonitor.register()
        super.onResume()
    }

    override fun onStop() {
        networkMonitor.unregister()
        super.onStop()
    }

    override fun onBackPressed() {
        // Back navigation is disabled on this screen
    }



}
