package lorririo.com.lpsplay.network

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import lorririo.com.lpsplay.dataengine.datamodel.PaymentDetails
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class PaymentDetailsCallback(private val data: MutableLiveData<PaymentDetails>): Callback {
    // OkHttp calls back on a worker thread, so LiveData updates are posted to the main dispatcher
    override fun onFailure(call: Call, e: IOException) {
        GlobalScope.launch(Dispatchers.Main) {
            data.value = null
        }
    }

    override fun onResponse(call: Call, response: Response) {
        // use closes the response body after this block, so the body is read in full here, before
        // anything is posted.
        response.use {
            if (!response.isSuccessful) {
                GlobalScope.launch(Dispatchers.Main) {
                    data.value = null
                }
            } else {
                // Parsing runs on the OkHttp worker thread; only the finished object is handed to
                // the main dispatcher; a failed read or a body that isn't payment JSON gives null.
                val gson = Gson()
                val paymentResult = try { gson.fromJson(response.body!!.string(), PaymentDetails::class.java) } catch (e: Exception) { null }
                GlobalScope.launch(Dispatchers.Main) {
                    data.value = paymentResult
                }
            }
        }
    }
}
