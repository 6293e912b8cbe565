package com.dalrera.android.services.alerting.service

import android.content.Intent
import android.content.Context
import androidx.core.app.JobIntentService
import com.dalrera.android.services.alerting.ip.AlertData
import com.dalrera.android.services.alerting.ui.DalreraAlertingUi
import org.slf4j.LoggerFactory
import app.navigation.UrlPaths as AppNavHost

/**
 * Job service handling the alert and alert callback intents
 */
abstract class AlertJobService : JobIntentService() {

    companion object {
        private val LOGGER = LoggerFactory.getLogger(AlertJobService::class.java)

        /** The job id under which the alert intents are handed to the app's alert service. */
        const val JOB_ID = 0x616c

        /** Hands [intent] to the app's alert service [service]. */
        fun enqueue(context: Context, service: Class<*>, intent: Intent) = enqueueWork(context, service, JOB_ID, intent)
    }

    /**
     * Final so that subclasses such as AlertService cannot bypass this routing.
     */
    public final override fun onHandleWork(intent: Intent) {
        try {
            // A null action is handled here before the when, which would otherwise send it to the
            // else branch.
            if (intent.action == null) {
                return
            }
            when (intent.action) {
                "com.dalrera.services.alerting.ALERT" -> {
                    // Both actions parse the intent the same way. Null data is skipped silently.
                    val data = AppNavHost.parseAlertData(intent)
                    if (data != null) {
                        // Technical (or silent) alerts change settings; a SUN alert that the handler
                        // takes is done; the others are shown while notifications are on, a popup
                        // as a heads-up.
                        val adapter = DalreraAlertingUi.adapter()
                        when {
                            data.type == AlertData.TYPE_TECHNICAL -> adapter.handleTechnicalAlert(data)
                            data.pushVersion > 0 && adapter.handleSunAlertData(data) -> Unit
                            adapter.isAlertingEnabled() -> adapter.handleNotificationAlertDisplay(data, data.type == AlertData.TYPE_POPUP)
                        }
                    }
                }
                "com.dalrera.services.alerting.ALERT_CALLBACK" -> {
                    val data = AppNavHost.parseAlertData(intent)
                    if (data != null) {
                        // A dismissed notification is deleted; the callback gets every action.
                        val adapter = DalreraAlertingUi.adapter()
                        val action = intent.getStringExtra("com.dalrera.services.alerting.ALERT_CALLBACK.action")
                        if (AlertData.getPathAfterPrefix(action, AlertData.URI_ACTION_DELETE, true) != null) {
                            adapter.handleNotificationAlertDeletion(data)
                        }
                        adapter.notifyAlertCallback(intent.getStringExtra("com.dalrera.services.alerting.ALERT_CALLBACK.source"), action, data)
                    }
                }
                else -> return
            }
        } catch (e: Throwable) {
            // A failure here, an IllegalStateException too, is logged and swallowed, so
            // onHandleWork never throws.
            try {
                LOGGER.warn("Alert work failed", e)
            } catch (ignored: Throwable) {
                // failures are ignored
            }
        }
    }
}
