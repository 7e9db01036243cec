/*
 * Handles a raw OkHttp card-details call, parsing the JSON body with Gson itself and posting the
 * result, or null, to a MutableLiveData. OkHttp runs these callbacks on a background thread, while
 * LiveData.value may only be set on the main thread. For that reason, every write to data is sent
 * to Dispatchers.Main through GlobalScope.
 */
package lorririo.com.lpsplay.network

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import lorririo.com.lpsplay.dataengine.datamodel.CardDetails
import okhttp3.Call
import okhttp3.Response
import java.io.IOException

class CardDetailsCallback(
    private val data: MutableLiveData<CardDetails>,
) : okhttp3.Callback {
    override fun onFailure(call: Call, e: IOException) {
        GlobalScope.launch(Dispatchers.Main) {
            data.value = null
        }
    }

    override fun onResponse(call: Call, response: Response) {
        // use closes the response when the block ends, on both branches, so the body must be fully
        // read inside it.
        response.use {
            if (!response.isSuccessful) {
                GlobalScope.launch(Dispatchers.Main) {
                    data.value = null
                }
            } else {
                val gson = Gson()
                // Read and parsed before use closes the response; an empty body, a failed read or
                // a body that isn't card JSON yields null.
                val body = try { gson.fromJson(response.body!!.string(), CardDetails::class.java) } catch (e: Exception) { null }
                GlobalScope.launch(Dispatchers.Main) {
                    data.value = body
                }
            }
        }
    }
}
