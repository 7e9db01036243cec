/*
 * Wraps each backend request in a method that starts it asynchronously and returns a LiveData the
 * caller observes for the single result. Most methods use one lazily built Retrofit interface and
 * pass a cookie string and a request model straight through. On a 2xx reply the parsed body is
 * published; on an HTTP error or a transport failure, a newly constructed default model is
 * published instead. Three login and registration methods hand their LiveData and this instance to
 * separate callback classes. Device verification uses a second Retrofit client, and the two
 * payment lookups build OkHttp requests directly and parse the JSON with Gson on a background
 * thread.
 */
package lorririo.com.lpsplay.network

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.google.gson.Gson

import java.io.IOException
import java.util.Base64

import lorririo.com.lpsplay.dataengine.datamodel.AddRemoveFavoriteResponseModel
import lorririo.com.lpsplay.dataengine.datamodel.AgentInfoRequestModel
import lorririo.com.lpsplay.dataengine.datamodel.AgentInfoResponseModel
import lorririo.com.lpsplay.dataengine.datamodel.AllChannelsModel
import lorririo.com.lpsplay.dataengine.datamodel.AvatarListRequestModel
import lorririo.com.lpsplay.dataengine.datamodel.AvatarListResponseModel
import lorririo.com.lpsplay.dataengine.datamodel.BannerRequestModel
import lorririo.com.lpsplay.dataengine.datamodel.BannerResponseModel
import lorririo.com.lpsplay.dataengine.datamodel.CardDetails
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
import lorririo.com.lpsplay.dataengine.datamodel.PaymentDetails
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
import lorririo.com.lpsplay.dataengine.datamodel.SharedData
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

import okhttp3.OkHttpClient
import okhttp3.Request

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Holds no per-request state. Each method allocates its own MutableLiveData and returns it before
 * the network call completes, so the value arrives later. The inline callbacks set a value once
 * per call, and a caller that calls the same method twice gets two independent holders that are
 * filled separately.
 */
class ServiceRequest {

    /**
     * Built on first access from the ApiClient.apiClient Retrofit instance, then reused by every
     * method that goes through apiInterface. Kotlin's default lazy is synchronized, so concurrent
     * first calls still create only one proxy. verifyDevice, paymentDetails and cardDetails do not
     * use this field.
     */
    private val apiInterface: ApiInterface by lazy {
        ApiClient.apiClient.create(ApiInterface::class.java)
    }

    /**
     * Starts the login request and returns at once. What is written into the returned LiveData,
     * and when, is decided by AuthenticateUserCallback, which receives both the holder and this
     * service instance.
     */
    fun authenticateUser(body: LoginRequestModel):
            LiveData<LoginResponseModel> {
        val data = MutableLiveData<LoginResponseModel>()

        // Because of the ?. operator, a null Call from the interface sends nothing and leaves the
        // returned LiveData without a value, so its observers never fire; the same holds for every
        // ?.enqueue below.
        apiInterface.authenticateUser(body)?.enqueue(AuthenticateUserCallback(data, this))
        return data
    }

    /**
     * Sends the one-time-password check through validateLoginOTP. As with authenticateUser, result
     * handling lives in AuthenticateOtpCallback, which is handed the holder and this instance, so
     * nothing in this method sets a value.
     */
    fun authenticateOTP(body: OTPLoginVerificationRequestModel):
            LiveData<OTPLoginVerificationResponseModel> {

        val data = MutableLiveData<OTPLoginVerificationResponseModel>()

        apiInterface.validateLoginOTP(body)?.enqueue(AuthenticateOtpCallback(data, this))
        return data
    }

    /**
     * Fetches the balance for the given cookie and body. The named arguments bind them to the
     * interface parameters cookie and postModel, so a change in the order of those interface
     * parameters cannot swap them here.
     */
    fun getUserBalance(
        cookie: String,
        body: UserBalanceRequestModel
    ): LiveData<UserBalanceResponseModel> {
        val data = MutableLiveData<UserBalanceResponseModel>()

        apiInterface.getUserBalance(
            cookie = cookie,
            postModel = body
        )?.enqueue(object :
            Callback<UserBalanceResponseModel?> {
            // Retrofit on Android delivers this callback on the main thread by default, which is
            // where LiveData.setValue is allowed to run; the same reasoning applies to every
            // Retrofit callback in this class.
            override fun onResponse(
                call: Call<UserBalanceResponseModel?>,
                response: Response<UserBalanceResponseModel?>
            ) {
                // isSuccessful is true for status codes 200 through 299. A successful reply with
                // no body, such as a 204, still takes this branch and publishes null, so observers
                // of this and the similar methods above getAlacarteList must handle a null value.
                if (response.isSuccessful) {
                    data.setValue(response.body())
                } else {
                    // A 4xx or 5xx reply publishes an empty model from the no-argument
                    // constructor. An observer therefore receives the same kind of value for a
                    // server error as for the network failure below, and cannot tell the two apart
                    // from the LiveData alone.
                    data.setValue(UserBalanceResponseModel())
                }
            }

            // Reached for connection errors, timeouts, cancellation and failures converting the
            // body. The Throwable is dropped and only the empty model is published.
            override fun onFailure(call: Call<UserBalanceResponseModel?>, t: Throwable) {
                data.setValue(UserBalanceResponseModel())
            }
        })
        return data
    }

    /**
     * Takes neither a cookie nor a request body, so the live event list is requested without any
     * caller data. The reply uses AllChannelsModel, the same type as the channel lists further
     * down, and errors yield an empty AllChannelsModel.
     */
    fun getLiveEventList(): LiveData<AllChannelsModel> {
        val data = MutableLiveData<AllChannelsModel>()

        apiInterface.liveEventList()?.enqueue(object :
            Callback<AllChannelsModel?> {
            override fun onResponse(
                call: Call<AllChannelsModel?>,
                response: Response<AllChannelsModel?>
            ) {
                if (response.isSuccessful) {
                    data.setValue(response.body())
                } else {
                    data.setValue(AllChannelsModel())
                }
            }

            override fun onFailure(call: Call<AllChannelsModel?>, t: Throwable) {
                data.setValue(AllChannelsModel())
            }
        })
        return data
    }

    /**
     * Requests banner entries. Unlike getUserBalance, the arguments are passed by position, so
     * their order must match the parameter order of getBannerList in the interface.
     */
    fun getBannerResponse(
        cookie: String,
        body: BannerRequestModel
    ): LiveData<BannerResponseModel> {
        val data = MutableLiveData<BannerResponseModel>()
        apiInterface.getBannerList(
            cookie, body
        )?.enqueue(object : Callback<BannerResponseModel?> {
            override fun onResponse(
                call: Call<BannerResponseModel?>,
                response: Response<BannerResponseModel?>
            ) {
                if (response.isSuccessful) {
                    data.setValue(response.body())
                } else {
                    data.setValue(BannerResponseModel())
                }
            }

            override fun onFailure(call: Call<BannerResponseModel?>, t: Throwable) {
                data.setValue(BannerResponseModel())
            }
        })
        return data
    }

    /**
     * Submits a report and publishes the server's reply. A non-2xx status or a failure publishes
     * an empty ReportResponseModel, so the caller cannot learn the HTTP status from the returned
     * LiveData.
     */
    fun fileReport(cookie: String, body: ReportRequestModel): LiveData<ReportResponseModel> {
        val data = MutableLiveData<ReportResponseModel>()

        apiInterface.fileReport(cookie, body)?.enqueue(object :
            Callback<ReportResponseModel?> {
            override fun onResponse(
                call: Call<ReportResponseModel?>,
                response: Response<ReportResponseModel?>
            ) {
                if (response.isSuccessful) {
                    data.setValue(response.body())
                } else {
                    data.setValue(ReportResponseModel())
                }
            }

            override fun onFailure(call: Call<ReportResponseModel?>, t: Throwable) {
                data.setValue(ReportResponseModel())
            }
        })
        return data
    }

    /**
     * Posts a rating with the same publish-or-empty handling: the body on 2xx, and a default
     * RatingResponseModel on an error status or failure.
     */
    fun postRating(cookie: String, body: RatingRequestModel):
            LiveData<RatingResponseModel> {
        val data = MutableLiveData<RatingResponseModel>()
        apiInterface.postRating(cookie, body)?.enqueue(object :
            Callback<RatingResponseModel?> {
            override fun onResponse(
                call: Call<RatingResponseModel?>,
                response: Response<RatingResponseModel?>
            ) {
                if (response.isSuccessful) {
                    data.setValue(response.body())
                } else {
                    data.setValue(RatingResponseModel())
                }
            }

            override fun onFailure(call: Call<RatingResponseModel?>, t: Throwable) {
                data.setValue(RatingResponseModel())
            }

        })
        return data
    }

    /**
     * Loads video information for the user identified through the cookie. The cookie and body are
     * bound by name to the interface parameters cookie and postModel.
     */
    fun getVideoInfoForUser(
        cookie: String, body: VideoInfoRequestModel
    ): LiveData<VideoInfoResponseModel> {
        val data = MutableLiveData<VideoInfoResponseModel>()

        apiInterface.getVideoInfoForUser(
            cookie = cookie, postModel = body
        )?.enqueue(object :
            Callback<VideoInfoResponseModel?> {
            override fun onResponse(
                call: Call<VideoInfoResponseModel?>,
                response: Response<VideoInfoResponseModel?>
            ) {
                if (response.isSuccessful) {
                    data.setValue(response.body())
                } else {
                    data.setValue(VideoInfoResponseModel())
                }
            }

            override fun onFailure(call: Call<VideoInfoResponseModel?>, t: Throwable) {
                data.setValue(VideoInfoResponseModel())
            }
        })
        return data
    }

    /**
     * Result handling for registration is left to RegisterCallback, which is handed the holder and
     * this service instance.
     */
    fun register(body: RegistrationRequestModel):
            LiveData<RegistrationResponseModel> {
        val data = MutableLiveData<RegistrationResponseModel>()

        apiInterface.register(body)?.enqueue(RegisterCallback(data, this))
        return data
    }

    /**
     * Password reset checks the status code through isValidResponse instead of isSuccessful. Both
     * accept exactly 200 to 299, so the outcome matches the other methods.
     */
    fun resetPassword(body: ResetPasswordRequestModel): LiveData<ResetPasswordResponseModel> {
        val data = MutableLiveData<ResetPasswordResponseModel>()

        apiInterface.resetPassword(body)?.enqueue(object :
            Callback<ResetPasswordResponseModel?> {
            override fun onResponse(
                call: Call<ResetPasswordResponseModel?>,
                response: Response<ResetPasswordResponseModel?>
            ) {
                // For example, status 200 publishes the parsed body, which may be null, while
                // status 400 or 500 publishes a new empty ResetPasswordResponseModel.
                if (isValidResponse(response.code())) {
                    data.setValue(response.body())
                } else {
                    data.setValue(ResetPasswordResponseModel())
                }

            }

            override fun onFailure(call: Call<ResetPasswordResponseModel?>, t: Throwable) {
                data.setValue(ResetPasswordResponseModel())
            }

        })
        return data
    }

    /**
     * First step of the forgot-password flow, sent through forgotPasswordStep1. The class keeps
     * nothing between this call and forgotPasswordStepTwo, so any order between the two steps is
     * up to the caller.
     */
    fun forgotPassword(body: ForgotPasswordRequestModel): LiveData<ForgotPasswordResponseModel> {
        val data = MutableLiveData<ForgotPasswordResponseModel>()
        apiInterface.forgotPasswordStep1(body)?.enqueue(object :
            Callback<ForgotPasswordResponseModel?> {
            override fun onResponse(
                call: Call<ForgotPasswordResponseModel?>,
                response: Response<ForgotPasswordResponseModel?>
            ) {
                if (isValidResponse(response.code())) {
                    data.setValue(response.body())
                } else {
                    data.setValue(ForgotPasswordResponseModel())
                }

            }

            override fun onFailure(call: Call<ForgotPasswordResponseModel?>, t: Throwable) {
                data.setValue(ForgotPasswordResponseModel())
            }
        })
        return data
    }

    /**
     * Second step, sent through forgotPasswordStep2. Any data that links it to step one must
     * travel inside body, because no value from the earlier call is stored here.
     */
    fun forgotPasswordStepTwo(
        body: ForgotPasswordStepTwoRequestModel
    ): LiveData<ForgotPasswordStepTwoResponseModel> {
        val data = MutableLiveData<ForgotPasswordStepTwoResponseModel>()
        apiInterface.forgotPasswordStep2(body)?.enqueue(object :
            Callback<ForgotPasswordStepTwoResponseModel?> {
            override fun onResponse(
                call: Call<ForgotPasswordStepTwoResponseModel?>,
                response: Response<ForgotPasswordStepTwoResponseModel?>
            ) {
                if (isValidResponse(response.code())) {
                    data.setValue(response.body())
                } else {
                    data.setValue(ForgotPasswordStepTwoResponseModel())
                }
            }

            override fun onFailure(
                call: Call<ForgotPasswordStepTwoResponseModel?>,
                t: Throwable
            ) {
                data.setValue(ForgotPasswordStepTwoResponseModel())
            }

        })
        return data
    }

    /**
     * Fetches the avatar list for the cookie, publishing the body on 2xx and an empty
     * AvatarListResponseModel otherwise.
     */
    fun getAvatarList(
        cookie: String,
        body: AvatarListRequestModel
    ): LiveData<AvatarListResponseModel> {

        val data = MutableLiveData<AvatarListResponseModel>()
        apiInterface.getAvatarList(cookie, body)?.enqueue(object :
            Callback<AvatarListResponseModel?> {
            override fun onResponse(
                call: Call<AvatarListResponseModel?>,
                response: Response<AvatarListResponseModel?>
            ) {
                if (response.isSuccessful) {
                    data.setValue(response.body())
                } else {
                    data.setValue(AvatarListResponseModel())
                }
            }

            override fun onFailure(call: Call<AvatarListResponseModel?>, t: Throwable) {
                data.setValue(AvatarListResponseModel())
            }
        })
        return data
    }

    /**
     * Creating, updating and deleting sub-profiles follow the same shape: the cookie and a model
     * are sent by position, and either the body or an empty model is published on the main thread.
     */
    fun createSubProfile(
        cookie: String,
        body: ProfileCreationRequestModel
    ): LiveData<ProfileCreationResponseModel> {
        val data = MutableLiveData<ProfileCreationResponseModel>()

        apiInterface.createSubProfile(
            cookie, body
        )?.enqueue(object :
            Callback<ProfileCreationResponseModel?> {
            override fun onResponse(
                call: Call<ProfileCreationResponseModel?>,
                response: Response<ProfileCreationResponseModel?>
            ) {
                if (response.isSuccessful) {
                    data.setValue(response.body())
                } else {
                    data.setValue(ProfileCreationResponseModel())
                }
            }

            override fun onFailure(call: Call<ProfileCreationResponseModel?>, t: Throwable) {
                data.setValue(ProfileCreationResponseModel())
            }
        })
        return data
    }

    /**
     * Sends the profile changes in body. The published value is the server's reply on 2xx, or an
     * empty ProfileUpdationResponseModel on an error status or failure.
     */
    fun updateSubProfile(
        cookie: String,
        body: ProfileUpdationRequestModel
    ): LiveData<ProfileUpdationResponseModel> {
        val data = MutableLiveData<ProfileUpdationResponseModel>()

        apiInterface.updateSubProfile(cookie, body)?.enqueue(object :
            Callback<ProfileUpdationResponseModel?> {
            override fun onResponse(
                call: Call<ProfileUpdationResponseModel?>,
                response: Response<ProfileUpdationResponseModel?>
            ) {
                if (response.isSuccessful) {
                    data.setValue(response.body())
                } else {
                    data.setValue(ProfileUpdationResponseModel())
                }
            }

            override fun onFailure(call: Call<ProfileUpdationResponseModel?>, t: Throwable) {
                data.setValue(ProfileUpdationResponseModel())
            }
        })
        return data
    }

    /**
     * Deletes a sub-profile. Only a 2xx reply publishes the server body; every other outcome
     * publishes an empty ProfileDeletionResponseModel.
     */
    fun deleteSubProfile(
        cookie: String,
        body: ProfileDeletionRequestModel
    ): LiveData<ProfileDeletionResponseModel> {
        val data = MutableLiveData<ProfileDeletionResponseModel>()

        apiInterface.deleteSubProfile(cookie, body)?.enqueue(object :
            Callback<ProfileDeletionResponseModel?> {
            override fun onResponse(
                call: Call<ProfileDeletionResponseModel?>,
                response: Response<ProfileDeletionResponseModel?>
            ) {
                if (response.isSuccessful) {
                    data.setValue(response.body())
                } else {
                    data.setValue(ProfileDeletionResponseModel())
                }
            }

            override fun onFailure(call: Call<ProfileDeletionResponseModel?>, t: Throwable) {
                data.setValue(ProfileDeletionResponseModel())
            }
        })
        return data
    }

    /**
     * Returns true only for codes 200 through 299 inclusive. For example, 204 gives true, while
     * 199 and 300 give false. It applies Retrofit's isSuccessful rule to a raw code, and the three
     * password methods use it.
     */
    fun isValidResponse(code: Int): Boolean {
        return code in 200..299
    }

    /**
     * Fetches categories. TokenRequestModel is also the body type of fetchLanguages and
     * fetchAllChannels, so one token model can serve all three calls.
     */
    fun fetchCategories(
        cookie: String, body: TokenRequestModel
    ): LiveData<CategoriesResponseModel> {
        val data = MutableLiveData<CategoriesResponseModel>()

        apiInterface.fetchCategories(cookie, body)?.enqueue(object :
            Callback<CategoriesResponseModel?> {
            override fun onResponse(
                call: Call<CategoriesResponseModel?>,
                response: Response<CategoriesResponseModel?>
            ) {
                if (response.isSuccessful) {
                    data.setValue(response.body())
                } else {
                    data.setValue(CategoriesResponseModel())
                }

            }

            override fun onFailure(call: Call<CategoriesResponseModel?>, t: Throwable) {
                data.setValue(CategoriesResponseModel())
            }

        })
        return data
    }

    /**
     * Sends a TV login request. The cookie and body are bound by name to the interface parameters
     * cookie and postModel.
     */
    fun tvLoginRequest(
        cookie: String,
        body: TVLoginInfoRequestModel
    ): LiveData<TVLoginInfoResponseModel> {
        val data = MutableLiveData<TVLoginInfoResponseModel>()
        apiInterface.tvLoginRequest(
            cookie = cookie, postModel = body
        )?.enqueue(object :
            Callback<TVLoginInfoResponseModel?> {
            override fun onResponse(
                call: Call<TVLoginInfoResponseModel?>,
                response: Response<TVLoginInfoResponseModel?>
            ) {
                if (response.isSuccessful) {
                    data.setValue(response.body())
                } else {
                    data.setValue(TVLoginInfoResponseModel())
                }
            }

            override fun onFailure(call: Call<TVLoginInfoResponseModel?>, t: Throwable) {
                data.setValue(TVLoginInfoResponseModel())
            }
        })
        return data
    }

    /**
     * The method names differ here: this one calls getAgentInfo on the interface, binding the
     * arguments by name, and publishes an empty AgentInfoResponseModel on an error status or
     * failure.
     */
    fun fetchAgentDetails(
        cookie: String,
        body: AgentInfoRequestModel
    ): LiveData<AgentInfoResponseModel> {
        val data = MutableLiveData<AgentInfoResponseModel>()
        apiInterface.getAgentInfo(
            cookie = cookie, postModel = body
        )?.enqueue(object :
            Callback<AgentInfoResponseModel?> {
            override fun onResponse(
                call: Call<AgentInfoResponseModel?>,
                response: Response<AgentInfoResponseModel?>
            ) {
                if (response.isSuccessful) {
                    data.setValue(response.body())
                } else {
                    data.setValue(AgentInfoResponseModel())
                }
            }

            override fun onFailure(
                call: Call<AgentInfoResponseModel?>,
                t: Throwable
            ) {
                data.setValue(AgentInfoResponseModel())
            }

        })
        return data
    }

    /**
     * Fetches the language list with a token body. Error handling is the same as in
     * fetchCategories.
     */
    fun fetchLanguages(
        cookie: String, body: TokenRequestModel
    ): LiveData<LanguageResponseModel> {
        val data = MutableLiveData<LanguageResponseModel>()

        apiInterface.fetchLanguages(cookie, body)?.enqueue(object :
            Callback<LanguageResponseModel?> {
            override fun onResponse(
                call: Call<LanguageResponseModel?>,
                response: Response<LanguageResponseModel?>
            ) {
                if (response.isSuccessful) {
                    data.setValue(response.body())
                } else {
                    data.setValue(LanguageResponseModel())
                }

            }

            override fun onFailure(call: Call<LanguageResponseModel?>, t: Throwable) {
                data.setValue(LanguageResponseModel())
            }

        })
        return data
    }

    /**
     * Calls getAllChannel on the interface and publishes AllChannelsModel. The live-event, VOD,
     * language and category lists use the same type, so one observer type can render any of them.
     */
    fun fetchAllChannels(cookie: String, body: TokenRequestModel):
            LiveData<AllChannelsModel> {
        val data = MutableLiveData<AllChannelsModel>()

        apiInterface.getAllChannel(cookie, body)?.enqueue(object :
            Callback<AllChannelsModel?> {
            override fun onResponse(
                call: Call<AllChannelsModel?>,
                response: Response<AllChannelsModel?>
            ) {
                if (response.isSuccessful) {
                    data.setValue(response.body())
                } else {
                    data.setValue(AllChannelsModel())
                }
            }

            override fun onFailure(call: Call<AllChannelsModel?>, t: Throwable) {
                data.setValue(AllChannelsModel())
            }

        })
        return data
    }

    /**
     * Like getLiveEventList, this sends no cookie and no body.
     */
    fun fetchAllVODChannels(): LiveData<AllChannelsModel> {
        val data = MutableLiveData<AllChannelsModel>()

        apiInterface.fetchAllVODChannels()?.enqueue(object :
            Callback<AllChannelsModel?> {
            override fun onResponse(
                call: Call<AllChannelsModel?>,
                response: Response<AllChannelsModel?>
            ) {
                if (response.isSuccessful) {
                    data.setValue(response.body())
                } else {
                    data.setValue(AllChannelsModel())
                }
            }

            override fun onFailure(call: Call<AllChannelsModel?>, t: Throwable) {
                data.setValue(AllChannelsModel())
            }

        })
        return data
    }

    /**
     * Narrows the channel list by language through LanguageChannelRequestModel. The result type
     * and empty-on-error behaviour match fetchAllChannels.
     */
    fun fetchAllChannelsForLanguage(
        cookie: String, body: LanguageChannelRequestModel
    ):
            LiveData<AllChannelsModel> {
        val data = MutableLiveData<AllChannelsModel>()

        apiInterface.getChannelForLanguage(cookie, body)?.enqueue(object :
            Callback<AllChannelsModel?> {
            override fun onResponse(
                call: Call<AllChannelsModel?>,
                response: Response<AllChannelsModel?>
            ) {
                if (response.isSuccessful) {
                    data.setValue(response.body())
                } else {
                    data.setValue(AllChannelsModel())
                }
            }

            override fun onFailure(call: Call<AllChannelsModel?>, t: Throwable) {
                data.setValue(AllChannelsModel())
            }

        })
        return data
    }

    /**
     * Narrows the channel list by category through ChannelForCategoryRequestModel, with the same
     * result type and fallback.
     */
    fun getChannelsForCategory(
        cookie: String, body: ChannelForCategoryRequestModel
    ): LiveData<AllChannelsModel> {
        val data = MutableLiveData<AllChannelsModel>()

        apiInterface.getChannelsForCategory(cookie, body)?.enqueue(object :
            Callback<AllChannelsModel?> {
            override fun onResponse(
                call: Call<AllChannelsModel?>,
                response: Response<AllChannelsModel?>
            ) {
                if (response.isSuccessful) {
                    data.setValue(response.body())
                } else {
                    data.setValue(AllChannelsModel())
                }
            }

            override fun onFailure(call: Call<AllChannelsModel?>, t: Throwable) {
                data.setValue(AllChannelsModel())
            }

        })
        return data
    }

    /**
     * Reports playback progress. enqueue starts the request whether or not anyone observes the
     * returned LiveData, so a caller that only needs the request sent can ignore the result.
     */
    fun postLastWatchProgress(
        cookie: String, body: LastWatchedRequestModel
    ): LiveData<LastWatchedResponseModel> {
        val data = MutableLiveData<LastWatchedResponseModel>()

        apiInterface.postLastWatched(cookie, body)?.enqueue(object :
            Callback<LastWatchedResponseModel?> {
            override fun onResponse(
                call: Call<LastWatchedResponseModel?>,
                response: Response<LastWatchedResponseModel?>
            ) {
                if (response.isSuccessful) {
                    data.setValue(response.body())
                } else {
                    data.setValue(LastWatchedResponseModel())
                }
            }

            override fun onFailure(call: Call<LastWatchedResponseModel?>, t: Throwable) {
                data.setValue(LastWatchedResponseModel())
            }

        })
        return data
    }

    /**
     * liveEvent defaults to false, so callers that pass only the cookie and body get regular
     * channel details.
     */
    fun getChannelDetails(
        cookie: String, body: ChannelRequestModel, liveEvent: Boolean = false
    ): LiveData<ChannelResponseModel> {
        val data = MutableLiveData<ChannelResponseModel>()
        // For example, getChannelDetails(c, b, liveEvent = true) enqueues getLiveEventDetails,
        // while omitting the flag enqueues getChannelDetails. Both return the same model type, so
        // one callback serves either.
        val call = if (liveEvent) apiInterface.getLiveEventDetails(cookie, body)
        else apiInterface.getChannelDetails(cookie, body)

        call?.enqueue(object : Callback<ChannelResponseModel?> {
            override fun onResponse(
                call: Call<ChannelResponseModel?>,
                response: Response<ChannelResponseModel?>
            ) {
                if (response.isSuccessful) {
                    data.setValue(response.body())
                } else {
                    data.setValue(ChannelResponseModel())
                }
            }

            override fun onFailure(call: Call<ChannelResponseModel?>, t: Throwable) {
                data.setValue(ChannelResponseModel())
            }

        })
        return data
    }

    /**
     * Uses the same switch as getChannelDetails to choose between getLiveEventPlayback and
     * getMediaPlayback. Nothing here checks that the flag matches the item described in body.
     */
    fun geMediaPlaybackResponse(
        cookie: String, body: ChannelRequestModel, liveEvent: Boolean = false
    ): LiveData<MediaPlaybackResponseModel> {
        val data = MutableLiveData<MediaPlaybackResponseModel>()
        val call = if (liveEvent) apiInterface.getLiveEventPlayback(cookie, body)
        else apiInterface.getMediaPlayback(cookie, body)

        call?.enqueue(object : Callback<MediaPlaybackResponseModel?> {
            override fun onResponse(
                call: Call<MediaPlaybackResponseModel?>,
                response: Response<MediaPlaybackResponseModel?>
            ) {
                if (response.isSuccessful) {
                    data.setValue(response.body())
                } else {
                    data.setValue(MediaPlaybackResponseModel())
                }
            }

            override fun onFailure(call: Call<MediaPlaybackResponseModel?>, t: Throwable) {
                data.setValue(MediaPlaybackResponseModel())
            }

        })
        return data
    }

    /**
     * Sends a subscription request using the alacarte model types. The published value is the
     * reply body on 2xx, or an empty SubscriptionResponseModel.
     */
    fun subscription(
        cookie: String, body: SubscriptionRequestModel
    ): LiveData<SubscriptionResponseModel> {
        val data = MutableLiveData<SubscriptionResponseModel>()

        apiInterface.subscription(cookie, body)?.enqueue(object :
            Callback<SubscriptionResponseModel?> {
            override fun onResponse(
                call: Call<SubscriptionResponseModel?>,
                response: Response<SubscriptionResponseModel?>
            ) {
                if (response.isSuccessful) {
                    data.setValue(response.body())
                } else {
                    data.setValue(SubscriptionResponseModel())
                }
            }

            override fun onFailure(call: Call<SubscriptionResponseModel?>, t: Throwable) {
                data.setValue(SubscriptionResponseModel())
            }

        })
        return data
    }

    /**
     * The counterpart of subscription, with the same cookie-and-body call and the same empty model
     * on an error status or failure.
     */
    fun unsubscription(
        cookie: String, body: UnsubscriptionRequestModel
    ): LiveData<UnsubscriptionResponseModel> {
        val data = MutableLiveData<UnsubscriptionResponseModel>()

        apiInterface.unsubscription(cookie, body)?.enqueue(object :
            Callback<UnsubscriptionResponseModel?> {
            override fun onResponse(
                call: Call<UnsubscriptionResponseModel?>,
                response: Response<UnsubscriptionResponseModel?>
            ) {
                if (response.isSuccessful) {
                    data.setValue(response.body())
                } else {
                    data.setValue(UnsubscriptionResponseModel())
                }
            }

            override fun onFailure(call: Call<UnsubscriptionResponseModel?>, t: Throwable) {
                data.setValue(UnsubscriptionResponseModel())
            }

        })
        return data
    }

    /**
     * Lists active subscriptions. An error publishes an empty ActiveSubscriptionsResponseModel,
     * which observers receive as they would any reply.
     */
    fun activeSubscriptionList(
        cookie: String, body: ActiveSubscriptionsRequestModel
    ): LiveData<ActiveSubscriptionsResponseModel> {
        val data = MutableLiveData<ActiveSubscriptionsResponseModel>()

        apiInterface.activeSubscriptionList(cookie, body)?.enqueue(object :
            Callback<ActiveSubscriptionsResponseModel?> {
            override fun onResponse(
                call: Call<ActiveSubscriptionsResponseModel?>,
                response: Response<ActiveSubscriptionsResponseModel?>
            ) {
                if (response.isSuccessful) {
                    data.setValue(response.body())
                } else {
                    data.setValue(ActiveSubscriptionsResponseModel())
                }
            }

            override fun onFailure(
                call: Call<ActiveSubscriptionsResponseModel?>,
                t: Throwable
            ) {
                data.setValue(ActiveSubscriptionsResponseModel())
            }

        })
        return data
    }

    /**
     * Records a payment with the backend through apiInterface. It is separate from paymentDetails
     * and cardDetails below, which query the payments API directly.
     */
    fun payment(
        cookie: String, body: UserPaymentRequestModel
    ): LiveData<UserPaymentResponseModel> {
        val data = MutableLiveData<UserPaymentResponseModel>()
        apiInterface.payment(cookie, body)?.enqueue(object :
            Callback<UserPaymentResponseModel?> {
            override fun onResponse(
                call: Call<UserPaymentResponseModel?>,
                response: Response<UserPaymentResponseModel?>
            ) {
                if (response.isSuccessful) {
                    data.setValue(response.body())
                } else {
                    data.setValue(UserPaymentResponseModel())
                }

            }

            override fun onFailure(call: Call<UserPaymentResponseModel?>, t: Throwable) {
                data.setValue(UserPaymentResponseModel())
            }

        })
        return data
    }

    /**
     * Fetches the payment history for the cookie, falling back to an empty
     * UserPaymentHistoryResponseModel.
     */
    fun paymentHistory(
        cookie: String, body: UserPaymentHistoryRequestModel
    ): LiveData<UserPaymentHistoryResponseModel> {
        val data = MutableLiveData<UserPaymentHistoryResponseModel>()

        apiInterface.paymentHistory(cookie, body)?.enqueue(object :
            Callback<UserPaymentHistoryResponseModel?> {
            override fun onResponse(
                call: Call<UserPaymentHistoryResponseModel?>,
                response: Response<UserPaymentHistoryResponseModel?>
            ) {
                if (response.isSuccessful) {
                    data.setValue(response.body())
                } else {
                    data.setValue(UserPaymentHistoryResponseModel())
                }
            }

            override fun onFailure(call: Call<UserPaymentHistoryResponseModel?>, t: Throwable) {
                data.setValue(UserPaymentHistoryResponseModel())
            }

        })
        return data
    }

    /**
     * Asks the backend to send an SMS described by body. The LiveData only carries the backend's
     * reply, not any proof of delivery.
     */
    fun sendSMS(cookie: String, body: SMSRequestModel): LiveData<SMSResponseModel> {
        val data = MutableLiveData<SMSResponseModel>()

        apiInterface.sendSMS(cookie, body)?.enqueue(object :
            Callback<SMSResponseModel?> {
            override fun onResponse(
                call: Call<SMSResponseModel?>,
                response: Response<SMSResponseModel?>
            ) {
                if (response.isSuccessful) {
                    data.setValue(response.body())
                } else {
                    data.setValue(SMSResponseModel())
                }

            }

            override fun onFailure(call: Call<SMSResponseModel?>, t: Throwable) {
                data.setValue(SMSResponseModel())
            }

        })
        return data
    }

    /**
     * Calls verifiedUser on the interface to submit the verification status, publishing the body
     * or an empty UserVerifiedResponseModel.
     */
    fun submitVerificationStatus(cookie: String, body:
    UserVerifiedRequestModel):
            LiveData<UserVerifiedResponseModel> {
        val data = MutableLiveData<UserVerifiedResponseModel>()
        apiInterface.verifiedUser(cookie, body)?.enqueue(object :
            Callback<UserVerifiedResponseModel?> {
            override fun onResponse(
                call: Call<UserVerifiedResponseModel?>,
                response: Response<UserVerifiedResponseModel?>
            ) {
                if (response.isSuccessful) {
                    data.setValue(response.body())
                } else {
                    data.setValue(UserVerifiedResponseModel())
                }
            }

            override fun onFailure(call: Call<UserVerifiedResponseModel?>, t: Throwable) {
                data.setValue(UserVerifiedResponseModel())
            }

        })
        return data
    }

    /**
     * Looks up one payment by id through the payments API instead of the app backend. The key and
     * secret are read from SharedData at call time, so they must be set before this method runs.
     */
    fun paymentDetails(id: String): LiveData<PaymentDetails> {
        val data = MutableLiveData<PaymentDetails>()
        // A fresh client with default settings is created on every call, so no configuration from
        // ApiClient carries over to this request.
        val client = OkHttpClient()
        // Basic authentication joins the key and secret with a single colon. For example, key k
        // and secret s give k:s.
        val concat = SharedData.razorPayKey + ":" + SharedData.razorPaySecret
        // Continuing the example, the UTF-8 bytes of k:s encode to azpz, which is sent as Basic
        // azpz. java.util.Base64 requires Android API level 26 or higher.
        val encodedToken = Base64.getEncoder().encodeToString(concat.toByteArray())

        // The base URL comes from the system property lpsplay.razorpayBaseUrl when it is set,
        // otherwise from the built-in default. It must end with a slash because payments/ is
        // appended directly. For id pay_1, the path ends in payments/pay_1, and the id is inserted
        // without URL encoding.
        val request: Request = Request.Builder().url(System.getProperty("lpsplay.razorpayBaseUrl", "https://api.razorpay.com/v1/") + "payments/$id")
            .method("GET", null)
            .addHeader("Authorization", "Basic $encodedToken")
            .build()

        // OkHttp delivers callbacks on a background thread, hence postValue
        client.newCall(request).enqueue(object : okhttp3.Callback {
            // Network errors publish an empty PaymentDetails. If several postValue calls happen
            // before the main thread runs, only the last value is delivered.
            override fun onFailure(call: okhttp3.Call, e: IOException) {
                data.postValue(PaymentDetails())
            }

            // The status code is not checked, so an error reply with a JSON body is also parsed
            // into PaymentDetails, filling whichever fields match.
            override fun onResponse(call: okhttp3.Call, response: okhttp3.Response) {
                try {
                    // string() reads the whole body into memory and closes it. The !! throws if
                    // the body is absent, and the catch below turns that into an empty result.
                    val body = response.body!!.string()
                    data.postValue(Gson().fromJson(body, PaymentDetails::class.java))
                } catch (exp: Exception) {
                    // Reached for an absent body, a read error, or text Gson cannot parse, such as
                    // an HTML error page. Every one of these publishes an empty PaymentDetails.
                    data.postValue(PaymentDetails())
                }
            }
        })
        return data
    }

    /**
     * Builds the same request as paymentDetails, with the same credentials and base URL, and
     * appends /card to the path. The reply is parsed into CardDetails.
     */
    fun cardDetails(id: String): LiveData<CardDetails> {
        val data = MutableLiveData<CardDetails>()
        val client = OkHttpClient()
        val concat = SharedData.razorPayKey + ":" + SharedData.razorPaySecret
        val encodedToken = Base64.getEncoder().encodeToString(concat.toByteArray())

        // For example, id pay_1 gives a path ending in payments/pay_1/card. The same system
        // property as in paymentDetails sets the base, so both lookups always go to the same host.
        val request: Request = Request.Builder().url(System.getProperty("lpsplay.razorpayBaseUrl", "https://api.razorpay.com/v1/") + "payments/$id/card")
            .method("GET", null)
            .addHeader("Authorization", "Basic $encodedToken")
            .build()

        // As in paymentDetails, every outcome posts a value from the OkHttp thread: the parsed
        // CardDetails, or an empty CardDetails on a network error, an absent body, or JSON that
        // cannot be parsed.
        client.newCall(request).enqueue(object : okhttp3.Callback {
            override fun onFailure(call: okhttp3.Call, e: IOException) {
                data.postValue(CardDetails())
            }

            override fun onResponse(call: okhttp3.Call, response: okhttp3.Response) {
                try {
                    val body = response.body!!.string()
                    data.postValue(Gson().fromJson(body, CardDetails::class.java))
                } catch (exp: Exception) {
                    data.postValue(CardDetails())
                }
            }


        })
        return data
    }

    /**
     * Sends body and apiKey through a Retrofit client returned by ApiClient.getGoogleAPIClient().
     * That client and its interface proxy are built on every call rather than held like
     * apiInterface.
     */
    fun verifyDevice(
        body: JWSRequest,
        apiKey: String
    ): LiveData<JWSResponse> {
        val data = MutableLiveData<JWSResponse>()
        // With the ?. chain, a null from create or from verifyDevice leaves the returned LiveData
        // without any value.
        ApiClient.getGoogleAPIClient().create(ApiInterface::class.java)
            ?.verifyDevice(body, apiKey)?.enqueue(object : Callback<JWSResponse?> {
                override fun onResponse(
                    call: Call<JWSResponse?>,
                    response: Response<JWSResponse?>
                ) {
                    // Requires both a 2xx status and a non-null body, so once a value arrives it
                    // is never null. For example, a 204 with no body publishes an empty
                    // JWSResponse.
                    if (response.isSuccessful && response.body() != null) {
                        data.setValue(response.body()!!)
                    } else {
                        data.setValue(JWSResponse())
                    }
                }

                override fun onFailure(call: Call<JWSResponse?>, t: Throwable) {
                    data.setValue(JWSResponse())
                }
            })
        return data
    }

    /**
     * This method and every one after it use the same stricter check, so their observers always
     * receive a non-null model once a value is set, even for a 2xx reply with no body.
     */
    fun getAlacarteList(
        cookie: String,
        body: AlacarteRequestModel
    ): LiveData<AlacarteResponseModel> {
        val data = MutableLiveData<AlacarteResponseModel>()
        apiInterface.getAlacarteList(cookie, body)
            ?.enqueue(object : Callback<AlacarteResponseModel?> {
                override fun onResponse(
                    call: Call<AlacarteResponseModel?>,
                    response: Response<AlacarteResponseModel?>
                ) {
                    if (response.isSuccessful && response.body() != null) {
                        data.setValue(response.body()!!)
                    } else {
                        data.setValue(AlacarteResponseModel())
                    }
                }

                override fun onFailure(call: Call<AlacarteResponseModel?>, t: Throwable) {
                    data.setValue(AlacarteResponseModel())
                }

            })
        return data
    }

    /**
     * Calls deleteUser on the interface. Because the reply is always a non-null model, the caller
     * must read its fields to judge whether the deletion happened.
     */
    fun deleteAccount(
        cookie: String,
        body: DeleteAccountRequestModel
    ): LiveData<DeleteAccountResponseModel> {
        val data = MutableLiveData<DeleteAccountResponseModel>()
        apiInterface.deleteUser(cookie, body)
            ?.enqueue(object : Callback<DeleteAccountResponseModel?> {
                override fun onResponse(
                    call: Call<DeleteAccountResponseModel?>,
                    response: Response<DeleteAccountResponseModel?>
                ) {
                    if (response.isSuccessful && response.body() != null) {
                        data.setValue(response.body()!!)
                    } else {
                        data.setValue(DeleteAccountResponseModel())
                    }
                }

                override fun onFailure(call: Call<DeleteAccountResponseModel?>, t: Throwable) {
                    data.setValue(DeleteAccountResponseModel())
                }

            })
        return data
    }

    /**
     * addFavorite and removeFavorite share FavoriteRequestModel and
     * AddRemoveFavoriteResponseModel, so one handler can process either reply. Only the interface
     * method called decides which action is taken.
     */
    fun addFavorite(
        cookie: String,
        body: FavoriteRequestModel
    ): LiveData<AddRemoveFavoriteResponseModel> {
        val data = MutableLiveData<AddRemoveFavoriteResponseModel>()
        apiInterface.addFavorite(cookie, body)
            ?.enqueue(object : Callback<AddRemoveFavoriteResponseModel?> {
                override fun onResponse(
                    call: Call<AddRemoveFavoriteResponseModel?>,
                    response: Response<AddRemoveFavoriteResponseModel?>
                ) {
                    if (response.isSuccessful && response.body() != null) {
                        data.setValue(response.body()!!)
                    } else {
                        data.setValue(AddRemoveFavoriteResponseModel())
                    }
                }

                override fun onFailure(call: Call<AddRemoveFavoriteResponseModel?>, t: Throwable) {
                    data.setValue(AddRemoveFavoriteResponseModel())
                }

            })
        return data
    }

    /**
     * Sends the same kind of body as addFavorite, but through removeFavorite, with the same
     * non-null fallback.
     */
    fun removeFavorite(
        cookie: String,
        body: FavoriteRequestModel
    ): LiveData<AddRemoveFavoriteResponseModel> {
        val data = MutableLiveData<AddRemoveFavoriteResponseModel>()
        apiInterface.removeFavorite(cookie, body)
            ?.enqueue(object : Callback<AddRemoveFavoriteResponseModel?> {
                override fun onResponse(
                    call: Call<AddRemoveFavoriteResponseModel?>,
                    response: Response<AddRemoveFavoriteResponseModel?>
                ) {
                    if (response.isSuccessful && response.body() != null) {
                        data.setValue(response.body()!!)
                    } else {
                        data.setValue(AddRemoveFavoriteResponseModel())
                    }
                }

                override fun onFailure(call: Call<AddRemoveFavoriteResponseModel?>, t: Throwable) {
                    data.setValue(AddRemoveFavoriteResponseModel())
                }

            })
        return data
    }

    /**
     * Also takes FavoriteRequestModel, but returns FavoriteResponseModel, publishing an empty one
     * on an error status, an absent body or a failure.
     */
    fun getFavoriteList(
        cookie: String,
        body: FavoriteRequestModel
    ): LiveData<FavoriteResponseModel> {
        val data = MutableLiveData<FavoriteResponseModel>()
        apiInterface.getFavoriteList(cookie, body)
            ?.enqueue(object : Callback<FavoriteResponseModel?> {
                override fun onResponse(
                    call: Call<FavoriteResponseModel?>,
                    response: Response<FavoriteResponseModel?>
                ) {
                    if (response.isSuccessful && response.body() != null) {
                        data.setValue(response.body()!!)
                    } else {
                        data.setValue(FavoriteResponseModel())
                    }
                }

                override fun onFailure(call: Call<FavoriteResponseModel?>, t: Throwable) {
                    data.setValue(FavoriteResponseModel())
                }

            })
        return data
    }

    /**
     * Fetches the payments configuration for the cookie. An empty PaymentConfigResponseModel
     * stands in on every failure path.
     */
    fun getPaymentsConfiguration(cookie: String, body: PaymentConfigRequestModel):
            LiveData<PaymentConfigResponseModel> {
        val data = MutableLiveData<PaymentConfigResponseModel>()
        apiInterface.getPaymentsConfiguration(cookie, body)
            ?.enqueue(object : Callback<PaymentConfigResponseModel?> {
                override fun onResponse(
                    call: Call<PaymentConfigResponseModel?>,
                    response: Response<PaymentConfigResponseModel?>
                ) {
                    if (response.isSuccessful && response.body() != null) {
                        data.setValue(response.body()!!)
                    } else {
                        data.setValue(PaymentConfigResponseModel())
                    }
                }

                override fun onFailure(call: Call<PaymentConfigResponseModel?>, t: Throwable) {
                    data.setValue(PaymentConfigResponseModel())
                }

            })
        return data
    }

    /**
     * Registers a device token with the backend through setDeviceToken, publishing the non-null
     * reply or an empty UserTokenResponseModel.
     */
    fun setDeviceToken(cookie: String, body: UserTokenRequestModel):
            LiveData<UserTokenResponseModel> {
        val data = MutableLiveData<UserTokenResponseModel>()
        apiInterface.setDeviceToken(cookie, body)
            ?.enqueue(object : Callback<UserTokenResponseModel?> {
                override fun onResponse(
                    call: Call<UserTokenResponseModel?>,
                    response: Response<UserTokenResponseModel?>
                ) {
                    if (response.isSuccessful && response.body() != null) {
                        data.setValue(response.body()!!)
                    } else {
                        data.setValue(UserTokenResponseModel())
                    }
                }

                override fun onFailure(call: Call<UserTokenResponseModel?>, t: Throwable) {
                    data.setValue(UserTokenResponseModel())
                }

            })
        return data
    }

    /**
     * Calls packageList on the interface and publishes PaymentsPackageResponseModel, or an empty
     * one when the status is not 2xx, the body is absent or the request fails.
     */
    fun getPackageList(
        cookie: String,
        body: PaymentsPackageRequestModel
    ): LiveData<PaymentsPackageResponseModel> {
        val data = MutableLiveData<PaymentsPackageResponseModel>()
        apiInterface.packageList(cookie, body)
            ?.enqueue(object : Callback<PaymentsPackageResponseModel?> {
                override fun onResponse(
                    call: Call<PaymentsPackageResponseModel?>,
                    response: Response<PaymentsPackageResponseModel?>
                ) {
                    if (response.isSuccessful && response.body() != null) {
                        data.setValue(response.body()!!)
                    } else {
                        data.setValue(PaymentsPackageResponseModel())
                    }
                }

                override fun onFailure(call: Call<PaymentsPackageResponseModel?>, t: Throwable) {
                    data.setValue(PaymentsPackageResponseModel())
                }

            })
        return data
    }

    /**
     * Fetches a static page described by body, with the same non-null, empty-on-error handling as
     * the methods above.
     */
    fun getStaticPage(cookie: String, body: StaticPageRequestModel):
            LiveData<StaticPageResponseModel> {
        val data = MutableLiveData<StaticPageResponseModel>()
        apiInterface.getStaticPage(cookie, body)
            ?.enqueue(object : Callback<StaticPageResponseModel?> {
                override fun onResponse(
                    call: Call<StaticPageResponseModel?>,
                    response: Response<StaticPageResponseModel?>
                ) {
                    if (response.isSuccessful && response.body() != null) {
                        data.setValue(response.body()!!)
                    } else {
                        data.setValue(StaticPageResponseModel())
                    }
                }

                override fun onFailure(call: Call<StaticPageResponseModel?>, t: Throwable) {
                    data.setValue(StaticPageResponseModel())
                }

            })
        return data
    }
}
