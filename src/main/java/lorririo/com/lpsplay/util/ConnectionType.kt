/*
 * Names the two kinds of network link, Wifi and Cellular.
 */
package lorririo.com.lpsplay.util

enum class ConnectionType {
    Wifi, Cellular
}
