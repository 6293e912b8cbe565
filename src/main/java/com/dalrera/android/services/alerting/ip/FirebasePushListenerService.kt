package com.dalrera.android.services.alerting.ip

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import org.slf4j.LoggerFactory
import android.content.Intent
import com.dalrera.android.services.alerting.service.AlertJobService
import com.dalrera.android.services.alerting.service.AlertService
import com.dalrera.android.services.alerting.ui.DalreraAlertingUi
import push.TokenType

/**
 * Service receiving firebasemessage data
 */
class FirebasePushListenerService : FirebaseMessagingService() {

    /**
     * Exception subclasses thrown by either callback are caught and logged, so a failing handler
     * never escapes to the messaging service; Errors still propagate.
     */
    companion object {
        private val LOGGER = LoggerFactory.getLogger(FirebasePushListenerService::class.java)
    }

    override fun onMessageReceived(message: RemoteMessage) {
        try {
            // The message's data become an alert, handed to the app's alert service.
            val alertData = AlertData(com.dalrera.android.services.platform.interfaces.RemoteMessage(message.data, message.collapseKey, message.from, message.messageId))
            AlertJobService.enqueue(this, AlertService::class.java, Intent("com.dalrera.services.alerting.ALERT").putExtra("com.dalrera.services.alerting.alert.data", alertData.toBundle(null)))
        } catch (e: Exception) {
            // failures are logged
            LOGGER.error("Failed to handle incoming push message", e)
        }
    }

    override fun onNewToken(token: String) {
        try {
            DalreraAlertingUi.adapter().updateToken(TokenType.FCM, token)
        } catch (e: Exception) {
            // failures are logged
            LOGGER.error("Failed to update push token", e)
        }
    }
}
