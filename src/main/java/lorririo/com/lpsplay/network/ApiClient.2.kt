package lorririo.com.lpsplay.network

import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class ApiClient {


    companion object {
        private var retrofit: Retrofit? = null

        /**
         * One client is shared by both Retrofit instances, so they share its connection pool and
         * threads.
         */
        private val okHttpClient: OkHttpClient by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            OkHttpClient()
        }

        /**
         * Built once, on first access, even with concurrent callers.
         */
        val apiClient: Retrofit by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            Retrofit.Builder()
                .baseUrl(PROD_BASEURL)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create()).build()
        }

        /**
         * Builds a new Retrofit on every call. Lenient Gson accepts loosely formed JSON.
         */
        fun getGoogleAPIClient(): Retrofit {
                val gson = GsonBuilder()
                    .setLenient()
                    .create()

                val retrofit = Retrofit.Builder()
                    .baseUrl(GOOGLE_API_BASE)
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .build()

            return retrofit
        }


    }

}
