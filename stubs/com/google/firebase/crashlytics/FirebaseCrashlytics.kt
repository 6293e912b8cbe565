// Stand-in for Firebase Crashlytics (Google's crash-reporting service, which is not rebuilt here): the app only
// names the user of its crash reports; the stand-in keeps that id and reports nothing.
package com.google.firebase.crashlytics

class FirebaseCrashlytics private constructor() {
    @Volatile
    var userId: String? = null
        private set

    fun setUserId(identifier: String) {
        userId = identifier
    }

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}
