package app.sync

import androidx.core.app.NotificationManagerCompat
import kotlinx.coroutines.withContext

/**
 * Sync push token to the server
 *
 * The push token is uploaded when it is set and when the device id, the configuration, the identities
 * or the consents changed since the last push token upload.
 * When the notification state (or, if notification settings are ignored, the lack of pending reports)
 * prevents the upload, the push information is refreshed instead, unless the last push info action is 1.
 */
internal suspend fun AppSyncService.pushTokenSync() {
    val customerInfo = getCustomerInfo()

    val isPushRegistration = configuration.isPushRegistration()
    val deviceIdSentByLastPushTokenSync = customerInfo.lastDeviceIdSendByPushInfo
    // A null current id counts as empty, so it differs from any non-empty id sent by the last
    // upload.
    val deviceIdChangedSinceLastSync =
        deviceIdSentByLastPushTokenSync != deviceProvider().collectDevice(isPushRegistration).id.orEmpty()

    // Strictly greater: a change stamped at the same time as the last push token upload does not
    // count.
    val configurationChanged =
        customerInfo.configurationChangedTimestamp > customerInfo.pushTokenUploadedTimestamp
    val identitiesChanged =
        customerInfo.identitiesChangedTimestamp > customerInfo.pushTokenUploadedTimestamp

    val pendingReports = sessionProvider().getPendingReports()
    val consentsChanged =
        customerInfo.consentsChangedTimestamp > customerInfo.pushTokenUploadedTimestamp

    val ignoreNotificationSettings = configuration.ignoreNotificationSettings()
    val appNotificationEnabled = NotificationManagerCompat.from(appEnvironment.context).areNotificationsEnabled()
    val pushEnabled = configuration.isPushEnabled()

    // With notification settings ignored, only an empty pending report list skips the upload.
    // Otherwise, disabled app notifications or disabled push skip it.
    val skipUpload = if (ignoreNotificationSettings) {
        pendingReports.isEmpty()
    } else {
        !appNotificationEnabled || !pushEnabled
    }
    if (skipUpload) {
        // Every skip returns here. The refresh runs unless the last push info action is 1.
        if (customerInfo.lastPushInfoAction != 1) {
            updatePushToken()
        }
        return
    }

    val pushToken = applicationProvider().getApplication().pushToken
    // A null or empty token is never uploaded, even when something changed.
    if (!pushToken.isNullOrEmpty() &&
        (consentsChanged || deviceIdChangedSinceLastSync || configurationChanged || identitiesChanged)
    ) {
        withContext(dispatcher + fc.s1_2.e) {
            pushTokenUpload(ignoreNotificationSettings)
        }
    }
}
