package com.dalrera.android.services.alerting.api

import android.app.NotificationChannel
import android.content.Intent
import androidx.annotation.AnyThread
import androidx.annotation.Keep
import androidx.annotation.WorkerThread
import com.dalrera.android.services.alerting.ip.AlertData

/**
 * This interface is a callback provided by the integrator for alert data processing.
 */
@Keep
interface AlertHandler {

    companion object {
        /**
         * Being a const val, this string is copied into each caller at compile time, so changing
         * it only reaches callers that are recompiled.
         */
        const val NOTIFICATION_CHANNEL_DEF = "channel_def"
    }

    /* Alert life cycle events handlers */

    /**
     * Handles an alert received from the alert server (push).
     *
     * @param alertData The alert information about the [AlertData] to display
     * @return true if the alert contains in his data the necessary business information to be processed as a notification
     */
    @WorkerThread
    fun handleSunAlertData(alertData: AlertData): Boolean

    /**
     * @param alertData the external alert to handle
     */
    @WorkerThread
    fun handleExternalAlert(alertData: AlertData)

    /**
     * @param alertData the technical alert to handle
     */
    @WorkerThread
    fun handleTechnicalAlert(alertData: AlertData)

    /**
     * @param alertData the metadata on the alert to cancel the notification that is being displayed
     */
    @WorkerThread
    fun handleNotificationAlertDeletion(alertData: AlertData)

    /**
     * Create a (new or not) notification channel for the given channel id.
     *
     * @param channelId the id of the notification channel to create
     * @return the [NotificationChannel] for further display of notifications, or null when the id is unknown
     */
    @WorkerThread
    fun createNotificationChannel(channelId: String): NotificationChannel?

    /**
     * Discovers what is the id of the notification channel used to display the given [alertData].
     *
     * @param alertData the metadata on the alert of the notification that is being displayed
     * @return the notification channel id of the notification (discovered by [alertData])
     */
    @WorkerThread
    fun resolveNotificationChannelId(alertData: AlertData): String?

    /**
     * Handle an alert for notifications display.
     *
     * @param alertData the metadata on the alert of the notification to display
     * @param addHeadsUp whether the notification should be displayed as a heads-up notification
     */
    @WorkerThread
    fun handleNotificationAlertDisplay(alertData: AlertData, addHeadsUp: Boolean)

    /**
     * Executes the deep link call of an alert action.
     *
     * @param alertData the alert the action belongs to
     * @param actionUri action intent deep link string
     * @return true if the deep link was handled false if not
     */
    @WorkerThread
    fun handleActionAsDeepLink(alertData: AlertData, actionUri: String?): Boolean

    /**
     * Alter the intent used to handle the [uri] click
     */
    fun overrideAlertIntent(alertData: AlertData, uri: String): Intent?

    /**
     * Notifies the alert callback.
     *
     * @param source source of the notification
     * @param action action to notify
     * @param alertData alert data
     */
    @AnyThread
    fun notifyAlertCallback(source: String?, action: String?, alertData: AlertData)
}
