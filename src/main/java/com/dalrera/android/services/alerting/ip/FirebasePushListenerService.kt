package com.dalrera.android.services.alerting.ip

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import org.slf4j.LoggerFactory
import app.firestore.UnreachableHelper

/**
 * Service receiving firebasemessage data
 */
class FirebasePushListenerService : FirebaseMessagingService() {

    /**
     * Exception subclasses thrown by either callback are caught and dropped, so a failing handler
     * never escapes to the messaging service; Errors still propagate.
     */
    companion object {
        private val LOGGER = LoggerFactory.getLogger(FirebasePushListenerService::class.java)
    }

    override fun onMessageReceived(message: RemoteMessage) {
        try {
            UnreachableHelper.fail()
        } catch (e: Exception) {
            // failures are ignored
        }
    }

    override fun onNewToken(token: String) {
        try {
            UnreachableHelper.fail()
        } catch (e: Exception) {
            // failures are ignored
        }
    }
}
