package lorririo.com.lpsplay.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities

/**
 * Reports changes of the default network to result: true with the connection type when a network
 * becomes available (null type for transports other than Wi-Fi and cellular), false when none is
 * left. Callbacks arrive on a background thread.
 */
class NetworkMonitorUtil(private val context: Context) {

    var result: ((isAvailable: Boolean, type: ConnectionType?) -> Unit)? = null

    // Looked up on first register, as an activity may create this before it has a context.
    private val connectivityManager by lazy {
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }
    // A callback may only be registered once at a time, and unregistered only while registered.
    private var isRegistered = false

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            val capabilities = connectivityManager.getNetworkCapabilities(network)
            val type = when {
                capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true -> ConnectionType.Wifi
                capabilities?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true -> ConnectionType.Cellular
                else -> null
            }
            result?.invoke(true, type)
        }

        override fun onLost(network: Network) {
            result?.invoke(false, null)
        }
    }

    fun register() {
        if (isRegistered) return
        connectivityManager.registerDefaultNetworkCallback(networkCallback)
        isRegistered = true
    }

    fun unregister() {
        if (!isRegistered) return
        connectivityManager.unregisterNetworkCallback(networkCallback)
        isRegistered = false
    }
}
