/*
 * Holds registration fields as a data class: every field is nullable and defaults to empty, except
 * customerType "CUST" and primaryLoginType "phone".
 */
package lorririo.com.lpsplay.dataengine.datamodel

data class RegistrationRequestModel (
    var email : String? = "",
    var credential : String? = "",
    var phoneNo : String? = "",
    var customerName : String? = "",
    var deviceDetails : String? = "",
    var osDetails : String?= "",
    var customerType : String?= "CUST",
    var referralCode : String? = "",
    var idProofUrl : String? = "",
    var profilePicUrl : String? = "",
    var primaryLoginType : String? = "phone"
)
