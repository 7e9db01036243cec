/*
 * Builds Retrofit clients for the app's backend and for the Google attestation endpoint, both
 * sharing one lazily created OkHttpClient. The backend client is built once on first access to
 * ApiClient.apiClient, while getGoogleAPIClient constructs a fresh Retrofit with lenient Gson on
 * every call.
 */
package lorririo.com.lpsplay.network
import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

const val DEV_BASEURL = "https://admin1.mediaportal.example/iptv/"
/**
 * Taken from the lpsplay.baseUrl JVM system property when set, otherwise the fixed default;
 * Retrofit needs it to end with a slash.
 */
val PROD_BASEURL: String = System.getProperty("lpsplay.baseUrl", "https://admin1.mediaportal.example/iptv/")
const val GOOGLE_API_BASE = "https://www.googleapis.com/androidcheck/v1/attestations/"

class ApiClient {


    companion object {
        private val okHttpClient: OkHttpClient by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            OkHttpClient()
        }

        val apiClient: Retrofit by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            Retrofit.Builder()
                .baseUrl(PROD_BASEURL)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create()).build()
        }

        fun getGoogleAPIClient(): Retrofit {
                val gson = GsonBuilder()
                    .setLenient()
                    .create()

            return Retrofit.Builder()
                .baseUrl(GOOGLE_API_BASE)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build()
        }


    }

}
