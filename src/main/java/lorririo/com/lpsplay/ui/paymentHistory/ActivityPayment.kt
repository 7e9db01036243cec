/*
 * Shows a wallet screen with the balance, an expiry notice and a list of past payments, each of
 * which opens in a bottom sheet with its details. onCreate first shows the balance cached in
 * SharedData, then asks PaymentViewModel for the payment history and registers observers. When the
 * view model's LiveData results arrive, they are written back into SharedData and the balance and
 * expiry text are redrawn from there. The refresh button starts new balance and subscription
 * requests and observes again. Any failed response either ends the session, when
 * checkIfUserSessionUnauthorised says so, or shows a general network error toast.
 */
package lorririo.com.lpsplay.ui.paymentHistory

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.util.Timer
import java.util.TimerTask
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import lorririo.com.lpsplay.R
import lorririo.com.lpsplay.dataengine.datamodel.SharedData
import lorririo.com.lpsplay.util.BaseActivity
import lorririo.com.lpsplay.util.invalidateSession
import lorririo.com.lpsplay.util.showToast
import lorririo.com.lpsplay.dataengine.datamodel.PaymentHistoryModel
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

class ActivityPayment: BaseActivity(){
    lateinit var vm:PaymentViewModel
    private lateinit var amountlabel : TextView
    private var  balance : Double = 0.0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wallet)
        // Scoped to this activity, so the same view model and its LiveData survive configuration
        // changes.
        vm = ViewModelProvider(this)[PaymentViewModel::class.java]

        findViewById<ImageView>(R.id.settingsBack).setOnClickListener({
            this.onBackPressed()
        })

        amountlabel = findViewById<TextView>(R.id.user_balance)

        findViewById<ImageView>(R.id.refresh).setOnClickListener({
            vm.getUserBalance()
            vm.getActiveSubscription()
            // Placeholder shown until the balance observer writes the new value.
            amountlabel.text = "-- : --"
            observeViewModelData()
        })

        // Rounds to two decimals before display, e.g. 12.3456 becomes 1234.56, rounds to 1235, and
        // shows as 12.35.
        amountlabel.text = "\u20B9 " + ((SharedData.currentBalance * 100.0).roundToInt() / 100.0).toString()

        // Uses the cached SharedData values, so the screen has text before any response arrives.
        fetchPaymentHistory()
        setExpiryText()
        observeViewModelData()
    }

    private fun observeViewModelData() {
        // Only code 200 stores the subscriptions; a null result goes to the session check like any
        // other failure.
        vm.activeSubs.observe(this, Observer { data ->
            if(data != null && data.code == 200){
                SharedData.activeSubscriptions = data.data
            }else if (checkIfUserSessionUnauthorised(data)){
                invalidateSession(this)
            } else {
                showToast(this, getString(R.string.network_error_general))
            }
        })

        vm.userBalanceData.observe(this, Observer { data ->
            if(data != null && data.code == 200) {
                SharedData.lastUpdatedDate = data.lastUpdatedDate
                // SharedData is updated before the delayed redraw below, which reads the balance
                // and expiry back from it.
                SharedData.currentBalance = data.balance
                // Refresh the balance on the main thread after a short delay
                Timer().schedule(
                    object : TimerTask() {
                        override fun run() {
                            // TimerTask runs on the Timer's own background thread, and Android
                            // views may only be touched on the main thread, so the work is posted
                            // to Dispatchers.Main.
                            GlobalScope.launch(Dispatchers.Main) {
                                hideSpinner()
                                findViewById<TextView>(R.id.user_balance).text = "\u20B9 " + SharedData.currentBalance
                                setExpiryText()
                            }
                        }
                    }, 500
                )
            }else if (checkIfUserSessionUnauthorised(data)){
                invalidateSession(this)
            } else {
                showToast(this, getString(R.string.network_error_general))
            }
        })
    }

    fun setExpiryText(){
        val expiry = findViewById<TextView>(R.id.expiry_textview)
        // Picks one of three messages by the value of accountToExpire(): for example 5 gives the
        // message with the expiry date, 2 the "expiring soon" one, and 0 or below the "tonight"
        // one.
        if (SharedData.accountToExpire() > 3) {
            expiry.text = "Your account balance as of today. Your account is expiring on " + SharedData.accountExpiryDate() + ", Kindly wait few minutes post recharge if your account not showing up the recharge amount"
        } else if (SharedData.accountToExpire() > 0) {
            expiry.text = "Your account is expiring soon. Rechrage your account now to enjoy seamless service. Kindly wait few minutes post recharge if your account not showing up the recharge amount"
        } else {
            expiry.text = "Your account is expiring tonight. Rechrage your account now to enjoy seamless service. Kindly wait few minutes post recharge if your account not showing up the recharge amount"
        }
    }

    private fun fetchPaymentHistory() {
        // The spinner stays up until the history observer receives any result, success or failure.
        showSpinner()
        vm.subscriptionHistory()
        vm.paymnetHistoryData.observe(this, Observer {
            hideSpinner()
            if (it != null && it.code == 200) {
                val noPayment = findViewById<LinearLayout>(R.id.no_payment)
                val data = it.data
                // A null or empty list leaves the no_payment view and the list as they are.
                if (data != null && data.isNotEmpty()) {
                    noPayment.visibility = View.INVISIBLE
                    val adapter = PaymentAdapater(this, data)
                    val listview = findViewById<ListView>(R.id.payment_list)
                    listview.adapter = adapter
                    // data is the same array the adapter shows, so the clicked position indexes
                    // the matching payment.
                    listview.setOnItemClickListener { _, _, position, _ ->
                        this.openBottomCardView(data[position])
                    }
                }
            } else {
                hideSpinner()
                if (checkIfUserSessionUnauthorised(it)){
                    invalidateSession(this)
                } else {
                    showToast(this, getString(R.string.network_error_general))
                }
            }
        })
    }

    private fun openBottomCardView(data : PaymentHistoryModel) {
        val dialog = BottomSheetDialog(this)
        // Inflated without a parent because the dialog becomes its container through
        // setContentView.
        val view: View = getLayoutInflater().inflate(R.layout.bottom_sheet_payment_details, null)
        view.findViewById<Button>(R.id.cancel_bottom_sheet).setOnClickListener {
            dialog.dismiss()
        }
        val waitingSpinner = view.findViewById<ProgressBar>(R.id.spinner)
        // A missing paymentId is sent as an empty string rather than skipping the request.
        vm.fetchPaymentDetails(data.paymentId ?: "")
        vm.paymentDetailsData.observe(this, Observer {
            val paymentDetailsView = view.findViewById<TextView>(R.id.payment_details)
            paymentDetailsView.text = it?.getPaymentAccountDetails()
            // Card payments need a second request for card details, so the spinner is hidden only
            // once that reply is shown; other methods hide it at once.
            if (it?.method == "card") {
                vm.cardDetails(data.paymentId ?: "")
                vm.cardDetailsData.observe(this, Observer { cardData ->
                    val paymentDetailsView2 = view.findViewById<TextView>(R.id.payment_details2)
                    paymentDetailsView2.text = cardData?.getCardDetails()
                    waitingSpinner.visibility = View.INVISIBLE
                })
            } else {
                val paymentDetailsView2 = view.findViewById<TextView>(R.id.payment_details2)
                paymentDetailsView2.text = it?.getPaymentMethodName()
                waitingSpinner.visibility = View.INVISIBLE
            }
        })
        dialog.setCancelable(true)
        dialog.setContentView(view)
        dialog.show()
    }
}
