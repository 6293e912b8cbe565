package app.sync

import kotlinx.coroutines.NonCancellable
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
        deviceIdSentByLastPushTokenSync != (deviceProvider() as DeviceInfoProvider).collectDevice(isPushRegistration).id.orEmpty()

    // Strictly greater: a change stamped at the same time as the last push token upload does not
    // count.
    val configurationChanged =
        customerInfo.pushConfigurationChangedTimestamp > customerInfo.pushConfigurationUploadedTimestamp
    val identitiesChanged =
        customerInfo.identitiesChangedTimestamp > customerInfo.pushConfigurationUploadedTimestamp

    val pendingReports = (realtimeTagsProvider() as DispatcherRunner).runInBackground()
    val consentsChanged =
        customerInfo.consentsChangedTimestamp > customerInfo.pushConfigurationUploadedTimestamp

    val ignoreNotificationSettings = configuration.ignoreNotificationSettings()
    val appNotificationEnabled = NotificationManagerCompat.from(dalreraApplicationSettings.context).areNotificationsEnabled()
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

    val pushToken = PushTokenRefresh(applicationProvider() as ApplicationInfoProvider, false, true).invoke().pushToken
    // A null or empty token is never uploaded, even when something changed.
    if (!pushToken.isNullOrEmpty() &&
        (consentsChanged || deviceIdChangedSinceLastSync || configurationChanged || identitiesChanged)
    ) {
        withContext(dispatcherIO + NonCancellable) {
            DeviceRegistrationJob(this@pushTokenSync, ignoreNotificationSettings).run()
        }
    }
}
