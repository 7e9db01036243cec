/*
 * Issues the payment screen's server requests and exposes their results as LiveData properties.
 * Each public fetch method reads the session cookie from Utility and builds the matching request
 * model. It then replaces the matching property with the LiveData that ServiceRequest returns. A
 * screen must therefore call the fetch method first and then observe the property it just set,
 * because observing earlier would hold the initial empty MutableLiveData. Most methods skip the
 * request when no cookie is stored, while paymentService and sendSubscriptionMessage still send
 * one. A Realm instance is opened at construction and closed in onCleared.
 */
package lorririo.com.lpsplay.ui.paymentHistory

import android.app.Application
import android.content.Context

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import io.realm.Realm

import java.text.SimpleDateFormat
import java.util.Date

import lorririo.com.lpsplay.dataengine.datamodel.CardDetails
import lorririo.com.lpsplay.dataengine.datamodel.PaymentConfigRequestModel
import lorririo.com.lpsplay.dataengine.datamodel.PaymentConfigResponseModel
import lorririo.com.lpsplay.dataengine.datamodel.PaymentDetails
import lorririo.com.lpsplay.dataengine.datamodel.PaymentsPackageRequestModel
import lorririo.com.lpsplay.dataengine.datamodel.PaymentsPackageResponseModel
import lorririo.com.lpsplay.dataengine.datamodel.SMSRequestModel
import lorririo.com.lpsplay.dataengine.datamodel.SMSResponseModel
import lorririo.com.lpsplay.dataengine.datamodel.UserBalanceRequestModel
import lorririo.com.lpsplay.dataengine.datamodel.UserBalanceResponseModel
import lorririo.com.lpsplay.dataengine.datamodel.UserPaymentHistoryRequestModel
import lorririo.com.lpsplay.dataengine.datamodel.UserPaymentHistoryResponseModel
import lorririo.com.lpsplay.dataengine.datamodel.UserPaymentRequestModel
import lorririo.com.lpsplay.dataengine.datamodel.UserPaymentResponseModel
import lorririo.com.lpsplay.dataengine.datamodel.alacarte.ActiveSubscriptionsRequestModel
import lorririo.com.lpsplay.dataengine.datamodel.alacarte.ActiveSubscriptionsResponseModel
import lorririo.com.lpsplay.dataengine.realmModel.UserAuthInfo
import lorririo.com.lpsplay.network.ServiceRequest
import lorririo.com.lpsplay.util.Utility

class PaymentViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Opened when the view model is created and closed in onCleared, so it lives exactly as long
     * as this view model.
     */
    private var realm: Realm = Realm.getDefaultInstance()

    private var mContext: Context =
        getApplication<Application>().applicationContext

    /**
     * Each property starts as an empty MutableLiveData that nothing in this class posts to. The
     * matching fetch method swaps in the request's LiveData, so observers attached before that
     * call keep watching the old object.
     */
    var paymentPackageData: LiveData<PaymentsPackageResponseModel> = MutableLiveData()
    var userBalanceData: LiveData<UserBalanceResponseModel> = MutableLiveData()
    var activeSubs : LiveData<ActiveSubscriptionsResponseModel> = MutableLiveData()
    var paymentData: LiveData<UserPaymentResponseModel> = MutableLiveData()
    var paymentConfig : LiveData<PaymentConfigResponseModel> = MutableLiveData()
    var paymentDetailsData: LiveData<PaymentDetails> = MutableLiveData()
    var cardDetailsData: LiveData<CardDetails> = MutableLiveData()
    var smsRequestLiveData: LiveData<SMSResponseModel> = MutableLiveData()
    var paymnetHistoryData: LiveData<UserPaymentHistoryResponseModel> = MutableLiveData()

    fun getUserBalance() {
        var requsetModel = UserBalanceRequestModel()
        // With no stored cookie no request is made, and userBalanceData keeps whatever object it
        // held before.
        Utility().fetchProperty("Session_Cookie")?.let { cookie ->
            userBalanceData = ServiceRequest().getUserBalance(cookie, requsetModel)
        }
    }

    fun getPaymentList() {
        Utility().fetchProperty("Session_Cookie")?.let { cookie ->
            paymentPackageData = ServiceRequest().getPackageList(cookie, PaymentsPackageRequestModel())
        }
    }

    fun getActiveSubscription() {
        var requsetModel = ActiveSubscriptionsRequestModel()
        Utility().fetchProperty("Session_Cookie")?.let { cookie ->
            activeSubs = ServiceRequest().activeSubscriptionList(cookie, requsetModel)
        }
    }

    fun getPaymentConfig_2() {
        var requsetModel = PaymentConfigRequestModel()
        Utility().fetchProperty("Session_Cookie")?.let { cookie ->
            paymentConfig = ServiceRequest().getPaymentsConfiguration(cookie, requsetModel)
        }
    }

    fun paymentService(amount:String,paymentId:String) {

        // A missing cookie does not stop the payment, and the request is still sent with an empty
        // cookie.
        var cookie = Utility().fetchProperty("Session_Cookie") ?: ""
        // Coupon code and coupon value are always sent empty from this method.
        var paymentRequestModel = UserPaymentRequestModel(paymentId = paymentId, amount = amount, couponCode = "", couponValue = "")
        paymentData = ServiceRequest().payment(cookie, paymentRequestModel)
    }

    fun sendSubscriptionMessage(id: String, variable1: String, variable2: String = "") {
        val cookie = Utility().fetchProperty("Session_Cookie")
        // A missing user or user id gives an empty userId rather than aborting the request.
        val userId = UserAuthInfo().getUserInfo()?.id ?: ""
        val requestBody = SMSRequestModel(
            templateId = id,
            userId = userId,
            variable1 = variable1,
            variable2 = variable2
        )

        // Both branches send the SMS, and only the cookie argument differs: a fixed literal is
        // used when no session cookie is stored.
        smsRequestLiveData = if (cookie != null) {
            ServiceRequest().sendSMS(cookie, requestBody)
        } else ServiceRequest().sendSMS("DUMMY_COOKIE",requestBody)
    }

    fun subscriptionHistory() {
        val cookie = Utility().fetchProperty("Session_Cookie")
        var requestModel = UserPaymentHistoryRequestModel()
        // Without a cookie, paymnetHistoryData is left pointing at its previous LiveData.
        if (cookie != null) {
            paymnetHistoryData = ServiceRequest().paymentHistory(cookie,requestModel)
        }
    }

    /**
     * Formats the current moment as four-digit year, two-digit month and two-digit day joined by
     * hyphens, using the device's default time zone.
     */
    private fun getCurrentDate(): String {
        val dateFormat = SimpleDateFormat("yyyy-MM-dd")
        val date = Date()
        return dateFormat.format(date)
    }

    /**
     * Needs no cookie: the id goes straight to ServiceRequest and paymentDetailsData is replaced
     * by the result.
     */
    fun fetchPaymentDetails(id:String){
        this.paymentDetailsData = ServiceRequest().paymentDetails(id)
    }

    fun cardDetails(id:String){
        this.cardDetailsData = ServiceRequest().cardDetails(id)
    }

    /**
     * Called once by the framework when the owning screen is gone for good, which releases the
     * Realm opened at construction.
     */
    override fun onCleared() {
        realm.close()
    }
}
