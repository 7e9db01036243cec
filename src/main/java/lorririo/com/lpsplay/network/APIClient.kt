package lorririo.com.lpsplay.network

/**
 * Both bases point at the same host. ApiClient reads only PROD_BASEURL.
 */
const val DEV_BASEURL = "https://admin1.mediaportal.example/iptv/"
const val PROD_BASEURL = "https://admin1.mediaportal.example/iptv/"
/**
 * Retrofit requires the base URL to end with '/'.
 */
const val GOOGLE_API_BASE = "https://www.googleapis.com/androidcheck/v1/attestations/"
