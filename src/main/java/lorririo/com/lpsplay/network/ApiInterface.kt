/*
 * Declares the app's backend HTTP endpoints as a Retrofit service interface, with one method per
 * endpoint. Every method sends a POST, serializes its request model as the body and parses the
 * reply into the matching response model. A Retrofit instance generates the implementation, and
 * calling a method only builds a Call; nothing goes over the network until that Call is executed
 * synchronously or enqueued. Most methods also take the session cookie as a header, so callers
 * pass the same stored cookie string to each of them.
 */
package lorririo.com.lpsplay.network

import lorririo.com.lpsplay.dataengine.datamodel.AddRemoveFavoriteResponseModel
import lorririo.com.lpsplay.dataengine.datamodel.AgentInfoRequestModel
import lorririo.com.lpsplay.dataengine.datamodel.AgentInfoResponseModel
import lorririo.com.lpsplay.dataengine.datamodel.AllChannelsModel
import lorririo.com.lpsplay.dataengine.datamodel.AvatarListRequestModel
import lorririo.com.lpsplay.dataengine.datamodel.AvatarListResponseModel
import lorririo.com.lpsplay.dataengine.datamodel.BannerRequestModel
import lorririo.com.lpsplay.dataengine.datamodel.BannerResponseModel
import lorririo.com.lpsplay.dataengine.datamodel.CategoriesResponseModel
import lorririo.com.lpsplay.dataengine.datamodel.ChannelForCategoryRequestModel
import lorririo.com.lpsplay.dataengine.datamodel.ChannelRequestModel
import lorririo.com.lpsplay.dataengine.datamodel.ChannelResponseModel
import lorririo.com.lpsplay.dataengine.datamodel.DeleteAccountRequestModel
import lorririo.com.lpsplay.dataengine.datamodel.DeleteAccountResponseModel
import lorririo.com.lpsplay.dataengine.datamodel.FavoriteRequestModel
import lorririo.com.lpsplay.dataengine.datamodel.FavoriteResponseModel
import lorririo.com.lpsplay.dataengine.datamodel.ForgotPasswordRequestModel
import lorririo.com.lpsplay.dataengine.datamodel.ForgotPasswordResponseModel
import lorririo.com.lpsplay.dataengine.datamodel.ForgotPasswordStepTwoRequestModel
import lorririo.com.lpsplay.dataengine.datamodel.ForgotPasswordStepTwoResponseModel
import lorririo.com.lpsplay.dataengine.datamodel.JWSRequest
import lorririo.com.lpsplay.dataengine.datamodel.JWSResponse
import lorririo.com.lpsplay.dataengine.datamodel.LanguageChannelRequestModel
import lorririo.com.lpsplay.dataengine.datamodel.LanguageResponseModel
import lorririo.com.lpsplay.dataengine.datamodel.LastWatchedRequestModel
import lorririo.com.lpsplay.dataengine.datamodel.LastWatchedResponseModel
import lorririo.com.lpsplay.dataengine.datamodel.LoginRequestModel
import lorririo.com.lpsplay.dataengine.datamodel.LoginResponseModel
import lorririo.com.lpsplay.dataengine.datamodel.MediaPlaybackResponseModel
import lorririo.com.lpsplay.dataengine.datamodel.OTPLoginVerificationRequestModel
import lorririo.com.lpsplay.dataengine.datamodel.OTPLoginVerificationResponseModel
import lorririo.com.lpsplay.dataengine.datamodel.PaymentConfigRequestModel
import lorririo.com.lpsplay.dataengine.datamodel.PaymentConfigResponseModel
import lorririo.com.lpsplay.dataengine.datamodel.PaymentsPackageRequestModel
import lorririo.com.lpsplay.dataengine.datamodel.PaymentsPackageResponseModel
import lorririo.com.lpsplay.dataengine.datamodel.ProfileCreationRequestModel
import lorririo.com.lpsplay.dataengine.datamodel.ProfileCreationResponseModel
import lorririo.com.lpsplay.dataengine.datamodel.ProfileDeletionRequestModel
import lorririo.com.lpsplay.dataengine.datamodel.ProfileDeletionResponseModel
import lorririo.com.lpsplay.dataengine.datamodel.ProfileUpdationRequestModel
import lorririo.com.lpsplay.dataengine.datamodel.ProfileUpdationResponseModel
import lorririo.com.lpsplay.dataengine.datamodel.RatingRequestModel
import lorririo.com.lpsplay.dataengine.datamodel.RatingResponseModel
import lorririo.com.lpsplay.dataengine.datamodel.RegistrationRequestModel
import lorririo.com.lpsplay.dataengine.datamodel.RegistrationResponseModel
import lorririo.com.lpsplay.dataengine.datamodel.ReportRequestModel
import lorririo.com.lpsplay.dataengine.datamodel.ReportResponseModel
import lorririo.com.lpsplay.dataengine.datamodel.ResetPasswordRequestModel
import lorririo.com.lpsplay.dataengine.datamodel.ResetPasswordResponseModel
import lorririo.com.lpsplay.dataengine.datamodel.SMSRequestModel
import lorririo.com.lpsplay.dataengine.datamodel.SMSResponseModel
import lorririo.com.lpsplay.dataengine.datamodel.StaticPageRequestModel
import lorririo.com.lpsplay.dataengine.datamodel.StaticPageResponseModel
import lorririo.com.lpsplay.dataengine.datamodel.TVLoginInfoRequestModel
import lorririo.com.lpsplay.dataengine.datamodel.TVLoginInfoResponseModel
import lorririo.com.lpsplay.dataengine.datamodel.TokenRequestModel
import lorririo.com.lpsplay.dataengine.datamodel.UserBalanceRequestModel
import lorririo.com.lpsplay.dataengine.datamodel.UserBalanceResponseModel
import lorririo.com.lpsplay.dataengine.datamodel.UserPaymentHistoryRequestModel
import lorririo.com.lpsplay.dataengine.datamodel.UserPaymentHistoryResponseModel
import lorririo.com.lpsplay.dataengine.datamodel.UserPaymentRequestModel
import lorririo.com.lpsplay.dataengine.datamodel.UserPaymentResponseModel
import lorririo.com.lpsplay.dataengine.datamodel.UserTokenRequestModel
import lorririo.com.lpsplay.dataengine.datamodel.UserTokenResponseModel
import lorririo.com.lpsplay.dataengine.datamodel.UserVerifiedRequestModel
import lorririo.com.lpsplay.dataengine.datamodel.UserVerifiedResponseModel
import lorririo.com.lpsplay.dataengine.datamodel.VideoInfoRequestModel
import lorririo.com.lpsplay.dataengine.datamodel.VideoInfoResponseModel
import lorririo.com.lpsplay.dataengine.datamodel.alacarte.ActiveSubscriptionsRequestModel
import lorririo.com.lpsplay.dataengine.datamodel.alacarte.ActiveSubscriptionsResponseModel
import lorririo.com.lpsplay.dataengine.datamodel.alacarte.AlacarteRequestModel
import lorririo.com.lpsplay.dataengine.datamodel.alacarte.AlacarteResponseModel
import lorririo.com.lpsplay.dataengine.datamodel.alacarte.SubscriptionRequestModel
import lorririo.com.lpsplay.dataengine.datamodel.alacarte.SubscriptionResponseModel
import lorririo.com.lpsplay.dataengine.datamodel.alacarte.UnsubscriptionRequestModel
import lorririo.com.lpsplay.dataengine.datamodel.alacarte.UnsubscriptionResponseModel
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Paths have no leading slash, so Retrofit resolves each one relative to the base URL the service
 * was built with and keeps that URL's own path prefix. A Call can be executed or enqueued only
 * once, so repeating a request needs a fresh call of the method or clone() on the Call.
 */
interface ApiInterface {

    /**
     * Registration, login, OTP validation, both password-reset steps and resetPassword take no
     * Cookie parameter.
     */
    @POST("api/registration")
    fun register(@Body postModel: RegistrationRequestModel?): Call<RegistrationResponseModel>


    @POST("api/login")
    fun authenticateUser(@Body postModel: LoginRequestModel?): Call<LoginResponseModel>

    /**
     * Unlike login and OTP validation, phone verification does send the Cookie header, so the
     * caller needs a cookie string before it can make this request.
     */
    @POST("api/user/phone/verification")
    fun verifiedUser(
            @Header("Cookie") cookie: String?,@Body postModel: UserVerifiedRequestModel?
    ): Call<UserVerifiedResponseModel>


    /**
     * OTP validation has its own reply type, separate from UserVerifiedResponseModel, so the
     * login-OTP path and the phone-verification path are parsed independently.
     */
    @POST("api/login/validateOTP")

    fun validateLoginOTP(@Body postModel: OTPLoginVerificationRequestModel?): Call<OTPLoginVerificationResponseModel>

    /**
     * The two reset steps are independent calls, and nothing here carries state from step1 to
     * step2. Whatever step2 needs from step1's reply must be copied into
     * ForgotPasswordStepTwoRequestModel by the caller.
     */
    @POST("api/reset-pass-request/step1")
    fun forgotPasswordStep1(
            @Body postModel: ForgotPasswordRequestModel?
    ): Call<ForgotPasswordResponseModel>

    @POST("api/reset-pass-request/step2")
    fun forgotPasswordStep2(
            @Body postModel: ForgotPasswordStepTwoRequestModel?
    ): Call<ForgotPasswordStepTwoResponseModel>

    @POST("api/channel/getall")
    fun getAllChannel(
            @Header("Cookie") cookie: String?, @Body postModel: TokenRequestModel?
    ): Call<AllChannelsModel>

    /**
     * Categories, languages and the full channel list all take TokenRequestModel as the body, so
     * one token model instance can be passed to all three.
     */
    @POST("api/channel-category/get")
    fun fetchCategories(
            @Header("Cookie") cookie: String?, @Body postModel: TokenRequestModel?
    ): Call<CategoriesResponseModel>

    @POST("api/language-list/get")
    fun fetchLanguages(
    @Header("Cookie") cookie: String?, @Body postModel: TokenRequestModel?
    ): Call<LanguageResponseModel>

    /**
     * ChannelRequestModel is the body here and also for VOD playback, live-event playback and
     * live-event details, so a field added to it is sent to all four endpoints.
     */
    @POST("api/channel/getDetails")
    fun getChannelDetails(
            @Header("Cookie") cookie: String?, @Body postModel: ChannelRequestModel?
    ): Call<ChannelResponseModel>

    @POST("api/video/user/provided-information")
    fun getVideoInfoForUser(
            @Header("Cookie") cookie: String?, @Body postModel: VideoInfoRequestModel?
    ): Call<VideoInfoResponseModel>

    /**
     * VOD playback and live-event playback both parse into MediaPlaybackResponseModel, so a change
     * to that model changes how both replies are read.
     */
    @POST("api/channel-vod/play")
    fun getMediaPlayback(
            @Header("Cookie") cookie: String?, @Body postModel: ChannelRequestModel?
    ): Call<MediaPlaybackResponseModel>

    @POST("api/live-events/play")
    fun getLiveEventPlayback(
        @Header("Cookie") cookie: String?, @Body postModel: ChannelRequestModel?
    ): Call<MediaPlaybackResponseModel>

    /**
     * Live-event details reuse ChannelResponseModel, the same reply type as getChannelDetails, so
     * one parser serves both detail screens.
     */
    @POST("api/live-events/details")
    fun getLiveEventDetails(
        @Header("Cookie") cookie: String?, @Body postModel: ChannelRequestModel?
    ): Call<ChannelResponseModel>

    /**
     * The watch position in LastWatchedRequestModel reaches the server only when the caller
     * executes or enqueues the returned Call; building the Call alone records nothing.
     */
    @POST("api/video/user/watch-track")
    fun postLastWatched(
            @Header("Cookie") cookie: String?, @Body postModel: LastWatchedRequestModel?
    ): Call<LastWatchedResponseModel>

    @POST("api/video/rating/save-rating")
    fun postRating(
            @Header("Cookie") cookie: String?, @Body postModel: RatingRequestModel?
    ): Call<RatingResponseModel>

    /**
     * The request goes to the balance update path even though the method is named get, and the
     * reply is parsed as UserBalanceResponseModel.
     */
    @POST("api/user/balance/update")
    fun getUserBalance(
            @Header("Cookie") cookie: String?, @Body postModel: UserBalanceRequestModel?
    ): Call<UserBalanceResponseModel>

    /**
     * Payment configuration, package list, making a payment and payment history are four separate
     * calls. The interface enforces no order among them, so any sequencing lives with the caller.
     */
    @POST("api/get/payment/configuration")
    fun getPaymentsConfiguration(
            @Header("Cookie") cookie: String?, @Body postModel: PaymentConfigRequestModel?
    ): Call<PaymentConfigResponseModel>

    @POST("api/recharge/package/list")
    fun packageList(
            @Header("Cookie") cookie: String?, @Body postModel: PaymentsPackageRequestModel?
    ): Call<PaymentsPackageResponseModel>

    /**
     * Each invocation of payment builds a new request. Calling the method twice produces two
     * independent Calls, and each one posts its body when it is executed.
     */
    @POST("api/user/payment/make")
    fun payment(
            @Header("Cookie") cookie: String?, @Body postModel: UserPaymentRequestModel?
    ): Call<UserPaymentResponseModel>

    @POST("api/user/payment/history")
    fun paymentHistory(
            @Header("Cookie") cookie: String?, @Body postModel: UserPaymentHistoryRequestModel?
    ): Call<UserPaymentHistoryResponseModel>

    /**
     * Posts TVLoginInfoRequestModel to the login-transfer path with the current cookie attached,
     * so the caller must already hold a session to pass along.
     */
    @POST("api/user/transfer/login")
    fun tvLoginRequest(
            @Header("Cookie") cookie: String?, @Body postModel: TVLoginInfoRequestModel?
    ): Call<TVLoginInfoResponseModel>

    /**
     * Language filtering, category filtering, VOD channels and the live-event list all parse into
     * AllChannelsModel, so one list handler can consume any of the four replies.
     */
    @POST("api/channel/filter/language")
    fun getChannelForLanguage(
        @Header("Cookie") cookie: String?, @Body postModel: LanguageChannelRequestModel?
    ): Call<AllChannelsModel>

    /**
     * Subscribe, unsubscribe and subscription history take the à-la-carte request models, each
     * with its own response type.
     */
    @POST("api/subscription")
    fun subscription(
        @Header("Cookie") cookie: String?, @Body postModel: SubscriptionRequestModel?
    ): Call<SubscriptionResponseModel>

    @POST("api/unsubscription")
    fun unsubscription(
        @Header("Cookie") cookie: String?, @Body postModel: UnsubscriptionRequestModel?
    ): Call<UnsubscriptionResponseModel>

    @POST("api/subscription/history")
    fun activeSubscriptionList(
        @Header("Cookie") cookie: String?, @Body postModel: ActiveSubscriptionsRequestModel?
    ): Call<ActiveSubscriptionsResponseModel>

    /**
     * Reports go to the user-comment path with ReportRequestModel as the body.
     */
    @POST("api/video/user-comment")
    fun fileReport(
        @Header("Cookie") cookie: String?, @Body postModel: ReportRequestModel?
    ): Call<ReportResponseModel>

    @POST("api/channel/filter/category")
    fun getChannelsForCategory(
        @Header("Cookie") cookie: String?, @Body postModel: ChannelForCategoryRequestModel?
    ): Call<AllChannelsModel>

    @POST("api/avatar/list")
    fun getAvatarList(
        @Header("Cookie") cookie: String?,@Body postModel: AvatarListRequestModel?
    ): Call<AvatarListResponseModel>

    /**
     * The à-la-carte list uses AlacarteRequestModel and AlacarteResponseModel, the same model
     * package as the subscription calls.
     */
    @POST("api/alacarte/get-list")
    fun getAlacarteList(
            @Header("Cookie") cookie: String?, @Body postModel: AlacarteRequestModel?
    ): Call<AlacarteResponseModel>

    /**
     * Takes no parameters, so Retrofit sends this POST with an empty body and no Cookie header.
     */
    @POST("api/channel/filter/vod")
    fun fetchAllVODChannels(): Call<AllChannelsModel>

    /**
     * Like fetchAllVODChannels, the live-event list posts an empty body without a cookie and
     * parses into AllChannelsModel.
     */
    @POST("api/live-events/list")
    fun liveEventList(): Call<AllChannelsModel>

    /**
     * Listing, adding and removing favourites all take FavoriteRequestModel as the body, so the
     * same model instance can drive all three calls.
     */
    @POST("api/favourite/list")
    fun getFavoriteList(
            @Header("Cookie") cookie: String?, @Body postModel: FavoriteRequestModel?
    ): Call<FavoriteResponseModel>

    /**
     * Add and remove share AddRemoveFavoriteResponseModel, so the reply alone does not say which
     * action ran; the caller knows from which method it invoked.
     */
    @POST("api/add/favourite")
    fun addFavorite(
            @Header("Cookie") cookie: String?, @Body postModel: FavoriteRequestModel?
    ): Call<AddRemoveFavoriteResponseModel>

    @POST("api/remove/favourite")
    fun removeFavorite(
            @Header("Cookie") cookie: String?, @Body postModel: FavoriteRequestModel?
    ): Call<AddRemoveFavoriteResponseModel>

    @POST("api/get/banner")
    fun getBannerList(
            @Header("Cookie") cookie: String?, @Body postModel: BannerRequestModel?
    ): Call<BannerResponseModel>

    /**
     * Sub-profile create, rename and delete each have their own request and response models, but
     * all three attach the account's Cookie header.
     */
    @POST("api/user/subprofile/create")
    fun createSubProfile(
            @Header("Cookie") cookie: String?, @Body postModel: ProfileCreationRequestModel?
    ): Call<ProfileCreationResponseModel>

    @POST("api/user/subprofile/name/update")
    fun updateSubProfile(
            @Header("Cookie") cookie: String?, @Body postModel: ProfileUpdationRequestModel?
    ): Call<ProfileUpdationResponseModel>

    @POST("api/user/subprofile/delete")
    fun deleteSubProfile(
            @Header("Cookie") cookie: String?, @Body postModel: ProfileDeletionRequestModel?
    ): Call<ProfileDeletionResponseModel>

    /**
     * Deleting the account sends the cookie together with DeleteAccountRequestModel and parses the
     * reply as DeleteAccountResponseModel.
     */
    @POST("api/user/delete")
    fun deleteUser(
            @Header("Cookie") cookie: String?, @Body postModel: DeleteAccountRequestModel?): Call<DeleteAccountResponseModel>

    /**
     * Static page bodies are fetched with the cookie attached, like the other content calls.
     */
    @POST("api/static-pages/body/get")
    fun getStaticPage(
        @Header("Cookie") cookie: String?,@Body postModel: StaticPageRequestModel?
    ): Call<StaticPageResponseModel>

    @POST("api/user/tagged/agentInfo")
    fun getAgentInfo(
        @Header("Cookie") cookie: String?, @Body postModel: AgentInfoRequestModel?): Call<AgentInfoResponseModel>

    /**
     * This path lacks the api prefix the other endpoints use, so it is resolved directly under the
     * base URL. apiKey is appended as the key query parameter, and a null apiKey makes Retrofit
     * drop that parameter. The request type here is non-null.
     */
    @POST("verify")
    fun verifyDevice(
            @Body request: JWSRequest, @Query("key") apiKey: String?
    ): Call<JWSResponse>

    /**
     * Posts UserTokenRequestModel to set-device-token, sending the device token to the server
     * along with the session cookie.
     */
    @POST("api/set/device-token")
    fun setDeviceToken(
        @Header("Cookie") cookie: String?, @Body postModel: UserTokenRequestModel?
    ): Call<UserTokenResponseModel>

    /**
     * Sending an SMS requires the cookie, unlike the SMS-free registration and login entry calls.
     */
    @POST("api/send-sms")
    fun sendSMS(
        @Header("Cookie") cookie: String?, @Body postModel: SMSRequestModel?
    ): Call<SMSResponseModel>

    /**
     * resetPassword is a separate endpoint from the two reset-pass-request steps, with its own
     * request and response models.
     */
    @POST("api/reset-password")
    fun resetPassword(
            @Body postModel: ResetPasswordRequestModel?): Call<ResetPasswordResponseModel>

}
