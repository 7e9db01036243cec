/*
 * Drives the login screen's account flows. Each request method builds a request model, often
 * adding the device name and OS from DeviceUtility. It passes the model to ServiceRequest and
 * replaces the matching LiveData property with the one ServiceRequest returns. Because the
 * property is replaced rather than posted to, a screen must call the request method first and only
 * then observe the property. After a successful login, processLoginResponse and saveSubUserInfo
 * copy the reply into the Realm this model opens and into properties saved through Utility. The
 * Realm writes run as async transactions, and the Realm is closed in onCleared.
 */
package lorririo.com.lpsplay.ui.auth.login

import android.app.Application
import android.content.Context
import android.util.Log

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import io.realm.Realm

import lorririo.com.lpsplay.R
import lorririo.com.lpsplay.dataengine.datamodel.FavoriteChannelModel
import lorririo.com.lpsplay.dataengine.datamodel.FavoriteRequestModel
import lorririo.com.lpsplay.dataengine.datamodel.FavoriteResponseModel
import lorririo.com.lpsplay.dataengine.datamodel.ForgotPasswordRequestModel
import lorririo.com.lpsplay.dataengine.datamodel.ForgotPasswordResponseModel
import lorririo.com.lpsplay.dataengine.datamodel.LoginRequestModel
import lorririo.com.lpsplay.dataengine.datamodel.LoginResponseData
import lorririo.com.lpsplay.dataengine.datamodel.LoginResponseModel
import lorririo.com.lpsplay.dataengine.datamodel.OTPLoginVerificationRequestModel
import lorririo.com.lpsplay.dataengine.datamodel.OTPLoginVerificationResponseModel
import lorririo.com.lpsplay.dataengine.datamodel.ProfileUpdationRequestModel
import lorririo.com.lpsplay.dataengine.datamodel.ProfileUpdationResponseModel
import lorririo.com.lpsplay.dataengine.datamodel.RegistrationRequestModel
import lorririo.com.lpsplay.dataengine.datamodel.RegistrationResponseModel
import lorririo.com.lpsplay.dataengine.datamodel.SharedData
import lorririo.com.lpsplay.dataengine.datamodel.UserBalanceRequestModel
import lorririo.com.lpsplay.dataengine.datamodel.UserBalanceResponseModel
import lorririo.com.lpsplay.dataengine.datamodel.alacarte.ActiveSubscriptionsRequestModel
import lorririo.com.lpsplay.dataengine.datamodel.alacarte.ActiveSubscriptionsResponseModel
import lorririo.com.lpsplay.dataengine.realmModel.FavoriteChannels
import lorririo.com.lpsplay.dataengine.realmModel.Properties
import lorririo.com.lpsplay.dataengine.realmModel.UserAuthInfo
import lorririo.com.lpsplay.dataengine.realmModel.UserSubProfileDetails
import lorririo.com.lpsplay.network.ServiceRequest
import lorririo.com.lpsplay.util.DeviceUtility
import lorririo.com.lpsplay.util.Utility

/**
 * Extends AndroidViewModel so it can reach the application context, which supplies the string
 * resources used as keys for saved properties.
 */
class LoginViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Replaced by authenticate. saveSubUserInfo and processSubUserInfo read its current value, so
     * they see nothing until the login reply has arrived on the new instance.
     */
    var authenticateData: LiveData<LoginResponseModel> = MutableLiveData()


   /**
    * Replaced on each resetPassword call, so observers must be attached to the new instance after
    * that call.
    */
   var forgotPwdData: LiveData<ForgotPasswordResponseModel> = MutableLiveData()


    /**
     * Sends only the email, and the server's answer arrives through the LiveData that
     * ServiceRequest returns.
     */
    fun resetPassword(email: String) {
        val requestModel = ForgotPasswordRequestModel(email)
        forgotPwdData= ServiceRequest().forgotPassword(requestModel)

    }

    /**
     * Pairs the phone and password with the device name and OS. Observe authenticateData after
     * this call, then pass its value to processLoginResponse.
     */
    fun authenticate(phone: String, password: String) {
        val util=DeviceUtility()

        val requestModel = LoginRequestModel(phone, password,util.deviceName,util.deviceOS)
        authenticateData = ServiceRequest().authenticateUser(requestModel)
    }

    var userRegistrationData: LiveData<RegistrationResponseModel> = MutableLiveData()
    /**
     * Fills the request's remaining nullable slots with null and passes the referral code as
     * given, including an empty one.
     */
    fun register(email: String, password: String, phone: String, name: String,referralCode : String) {
        val device= DeviceUtility()
        userRegistrationData = ServiceRequest().register(RegistrationRequestModel(email, password, phone, name,device.deviceName,device.deviceOS,null,referralCode,null,null,null))
    }
    /**
     * Get User Balance information
     * */
    var userBalanceData: LiveData<UserBalanceResponseModel> = MutableLiveData()
    /**
     * Sends a request only if a property named Session_Cookie is saved. Otherwise userBalanceData
     * stays the previous instance.
     */
    fun getUserBalance() {
        val model= UserBalanceRequestModel()
        val utilities = Utility()
        val token = utilities.fetchProperty("Session_Cookie")
        if (token != null) {
            userBalanceData = ServiceRequest().getUserBalance(token,model)
        }
    }
    /**
     * Get Active Subscription
     * */

    var activeSubs: LiveData<ActiveSubscriptionsResponseModel> = MutableLiveData()
    /**
     * Like getUserBalance: with no saved Session_Cookie, no request is sent and activeSubs keeps
     * its previous instance.
     */
    fun getActiveSubscription() {
        val model= ActiveSubscriptionsRequestModel()
        val utilities = Utility()
        val token = utilities.fetchProperty("Session_Cookie")
        if (token != null) {
            activeSubs = ServiceRequest().activeSubscriptionList(token,model)
        }
    }

    var authenticateUserOTP : LiveData<OTPLoginVerificationResponseModel> = MutableLiveData()

    fun validateOTP(otp : String,userID : String){
        val util=DeviceUtility()
        // The request model takes userID before otp, which is the reverse of this method's
        // parameter order.
        val requestModel = OTPLoginVerificationRequestModel(userID,otp,util.deviceName,util.deviceOS)
        authenticateUserOTP = ServiceRequest().authenticateOTP(requestModel)
    }





  /**
   * Opened when the model is built and closed in onCleared. Every Realm read and async write in
   * this class starts from it.
   */
  private  var realm: Realm = Realm.getDefaultInstance()
    /**
     * Holds the application context, so keeping it for the model's lifetime does not keep an
     * activity alive.
     */
    private var mContext : Context = getApplication<Application>().applicationContext

    /**
     * Reduces a login reply to a flag. The flag is true only for a non-null reply with code 200,
     * so a null reply and a code such as 401 both give false. This method stores nothing.
     */
    fun processResponse(response: LoginResponseModel?, completion : (Boolean)->Unit) {
        if (response != null && response.code == 200) {
            completion(true)
        } else {
            completion(false)
        }
    }
    /**
     * Uses the same 200 check as processResponse. On success it also records the logged-in flag
     * and saves the user data when present. On any other reply it does nothing, leaving earlier
     * stored state as it was.
     */
    fun processLoginResponse(response: LoginResponseModel?) {
        if (response != null && response.code == 200) {
            preserveLoginStatus(true)
            response.data?.let { saveUserInfo(it) }

        }
    }
    /**
     * Keeps a Properties row named by the login_key string. It updates the row's value if the row
     * exists and otherwise creates it, storing the text true or false.
     */
    private fun preserveLoginStatus(isLogged : Boolean){
        val loginKey=   mContext.getString(R.string.login_key)
        // This lookup runs on the model's Realm and only decides which branch runs. The write
        // itself happens in a background transaction.
        val preExist =   realm.where(Properties::class.java).equalTo("name",loginKey).findFirst()

        if(preExist != null)
        {
            // Queries the row again inside the transaction, because an object read from the outer
            // Realm cannot be used on the background transaction's thread.
            realm.executeTransactionAsync({ realm ->
                val mutProperties = realm.where(Properties::class.java)
                    .equalTo("name", loginKey)
                    .findFirst()
                mutProperties!!.value = if(isLogged) "true" else "false"
            }, {
                //On Success
                Log.d("TAG", "On Success: Data Updated!")

            }) {
                //On Error
                Log.d("TAG", "On Error: Error in Updating Data!")
            }
        }
        else {
            realm.executeTransactionAsync({ realm ->
                val prop = realm.createObject(
                    Properties::class.java
                )
                prop.name = loginKey
                prop.value = if(isLogged) "true" else "false"
            }, {
                //On Success
                Log.d("TAG", "On Success: Data Written Successfully!")
            }) {
                //On Error
                Log.d("TAG", "On Error: Error in saving Data!")
            }
        }
    }

    /**
     * Adds one UserSubProfileDetails row per sub-profile in the current login reply, each in its
     * own async transaction. Unlike saveUpdatedSubInfo, it does not delete earlier rows first.
     */
    fun saveSubUserInfo() {
        val response = authenticateData.value
        if (response != null) {
            response.data?.let {result->
                result.subProfiles?.let {
                    for (data in it) {
                        realm.executeTransactionAsync({ realm ->
                            val subProfile = realm.createObject(
                                UserSubProfileDetails::class.java
                            )
                            // Missing fields become empty strings, so a sub-profile without an
                            // avatar still gets a row with three empty avatar fields.
                            subProfile.subProfileId = data?.subProfileId ?: ""
                            subProfile.name = data?.name ?: ""
                            subProfile.avtarlogo = data?.avtar?.logo ?: ""
                            subProfile.avtarname = data?.avtar?.name ?: ""
                            subProfile.avtarid = data?.avtar?.id ?: ""
                        }, {
                            //On Success
                            Log.d("TAG", "On Success: Data Updated sub profile! " +data?.name)
                        }) {
                            //On Error
                            Log.d("TAG", "On Error: Error in Updating Data!")
                        }
                    }
                }
            }
        }

            // Runs whether or not a login reply exists. If SharedData.userProfile is set, it saves
            // that profile's id, name and logo as properties, with a missing logo saved as an
            // empty string.
            val subprofile = SharedData.userProfile
            if (subprofile != null) {
                Utility().saveProperty(   mContext.getString(R.string.sub_profile_key),subprofile.subProfileId)
                Utility().saveProperty(   mContext.getString(R.string.sub_profile_name_key),subprofile.name)
                Utility().saveProperty(mContext.getString(R.string.sub_profile_logo_key),subprofile.avtar?.logo ?: "")
            }

    }

    /**
     * Replaces the stored sub-profiles with those from the latest profile-update reply after
     * Utility deletes the old ones. profileupdate is lateinit and is only assigned in
     * updateSubProfile, so this must run after at least one update has been sent.
     */
    fun saveUpdatedSubInfo() {
        Utility().deleteSubProfiles()
        // If the update reply has not arrived yet, value is null, and nothing is written after the
        // delete.
        val response = profileupdate.value
        if (response != null) {
            response.subProfiles?.let {
                for (data in it) {
                    realm.executeTransactionAsync({ realm ->
                        val subProfile = realm.createObject(
                            UserSubProfileDetails::class.java
                        )
                            subProfile.subProfileId = data?.subProfileId ?: ""
                            subProfile.name = data?.name ?: ""
                            subProfile.avtarlogo = data?.avtar?.logo ?: ""
                            subProfile.avtarname = data?.avtar?.name ?: ""
                            subProfile.avtarid = data?.avtar?.id ?: ""
                    }, {
                        //On Success
                        Log.d("TAG", "On Success: Data Updated sub profile! " +data?.name)
                    }) {
                        //On Error
                        Log.d("TAG", "On Error: Error in Updating Data!")
                    }
                }
            }
        }
    }

     /**
      * Sends an update for every sub-profile in the login reply that has no avatar, giving it the
      * fixed avatar ID below. The handler gets true if at least one update was sent. It gets false
      * otherwise, including when no login reply exists.
      */
     fun processSubUserInfo(onProcessHandler : (Boolean)->Unit) {
         var isCompleted =false
        val response = authenticateData.value
        if (response != null) {
            response.data?.let { result ->
                result.subProfiles?.let {
                    for (data in it) {
                        if (data?.avtar == null) {
                            // Each call replaces profileupdate. With two avatarless profiles, only
                            // the second reply stays reachable through it.
                            updateSubProfile(
                                data.subProfileId,
                                data.name,
                                "ITZtkjn8TCBHWCgtK-dRa7dnwQeroRzBoRZub-HDH9swMzgW7bBie8bP2CZQer9-wJWYoo0"
                            )
                            isCompleted = true
                        }
                    }
                }
            }
        }
         // Called synchronously as soon as the loop ends, before any reply arrives. True therefore
         // means requests were sent, not that they succeeded.
         onProcessHandler(isCompleted)
    }
    //Update Subprofile
    lateinit var profileupdate : LiveData<ProfileUpdationResponseModel>

    /**
     * Leaves the first two request fields null, authenticates with the cookie from Utility, and
     * stores the returned LiveData in profileupdate.
     */
    private fun updateSubProfile(subProfileId : String , subProfileName : String, avatarID : String){
        val requestModel = ProfileUpdationRequestModel(null,
            null,
            subProfileId,
            subProfileName,
            avatarID)
        val cookie = Utility().fetchCookie()
        profileupdate = ServiceRequest().updateSubProfile(cookie,requestModel)

    }
    /**
     * Saves the login tokens as properties, then creates or updates the UserAuthInfo row for this
     * user.
     */
    private fun saveUserInfo(loginData: LoginResponseData) {
        
        // The key is the user_verification_key string followed directly by the phone number: a
        // prefix K and phone 555 give the key K555. Nothing is saved when the phone is null.
        loginData.phone?.let {phone-> Utility().saveProperty("${mContext.getString(R.string.user_verification_key)}${phone}","true",)  }
        loginData.auth_key?.let {Utility().saveProperty(   mContext.getString(R.string.auth_key),it)}
        // Unlike the phone and auth key lines above, the JWT is saved without a null check.
        Utility().saveProperty(   mContext.getString(R.string.jwt_key),loginData.jwtToken)

        // The row's existence is checked by email, but the update below looks the row up by id. If
        // no row has that id, the update branch changes nothing.
        val user = realm.where(UserAuthInfo::class.java).equalTo("email", loginData.email).findFirst()
        if (user != null) {
                realm.executeTransactionAsync({ realm ->
                    val userInfo = realm.where(UserAuthInfo::class.java)
                        .equalTo("id", loginData.id)
                        .findFirst()
                  if(userInfo != null){
                      userInfo.email = loginData.email
                      userInfo.name = loginData.name
                      userInfo.phone = loginData.phone

                  }
                }, {
                    //On Success
                    Log.d("TAG", "On Success: Data Updated!")
                }) {
                    //On Error
                    Log.d("TAG", "On Error: Error in Updating Data!")
                }
        } else {
                // Creates the row with id, email, name and phone when no row matched the email.
                realm.executeTransactionAsync({ realm ->
                    val userInfo = realm.createObject(
                        UserAuthInfo::class.java
                    )
                    userInfo.id = loginData.id
                    userInfo.email = loginData.email
                    userInfo.name = loginData.name
                    userInfo.phone = loginData.phone
                }, {
                    //On Success
                    Log.d("TAG", "On Success: Data Written Successfully!")
                }) {
                    //On Error
                    Log.d("TAG", "On Error: Error in saving Data!")
                }

        }
    }
    //Get Favorite List
    var favList: LiveData<FavoriteResponseModel> = MutableLiveData()
    /**
     * Sends a request only if a Session_Cookie property is saved. Otherwise favList keeps its
     * previous instance.
     */
    fun fetchFavoriteList(subProfileID: String) {
        val token = Utility().fetchProperty("Session_Cookie")
        if (token != null) {
            favList = ServiceRequest().getFavoriteList(token,FavoriteRequestModel(null,subProfileID,null,null))
        }
    }
    /**
     * Favorite Preference
     * */
     fun setFavorite(channel : FavoriteChannelModel){

      // Inserts the channel only if no FavoriteChannels row has the same channelName, and leaves
      // an existing row with that name unchanged. Both callbacks are empty, so neither success nor
      // failure is logged.
      realm.executeTransactionAsync({ realm ->
          val fav = realm.where(FavoriteChannels::class.java).equalTo("channelName",channel.name).findFirst()
          if(fav == null) {
              realm.createObject(FavoriteChannels::class.java).configure(channel)

          }
      },{

      }) { }
    }

    /**
     * Closes the Realm opened at construction. The async transactions above run on their own
     * background Realm instances.
     */
    override fun onCleared() {
        super.onCleared()
        realm.close()
    }

}
