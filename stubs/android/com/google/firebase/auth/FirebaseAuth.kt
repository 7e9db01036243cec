// Stand-in for Firebase Authentication's FirebaseAuth (com.google.firebase:firebase-auth), a
// sign-in service this project cannot reach. PhoneAuthActivity only takes the instance (its phone
// check is the app's own SMS code), so this has getInstance and nothing that could sign anyone in.
package com.google.firebase.auth

class FirebaseAuth private constructor() {

    companion object {
        private val instance = FirebaseAuth()

        @JvmStatic
        fun getInstance(): FirebaseAuth = instance
    }
}
