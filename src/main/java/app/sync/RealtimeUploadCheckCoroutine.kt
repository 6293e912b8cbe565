package app.sync

import kotlinx.coroutines.NonCancellable
import app.device2.DeviceIdentity
import kotlinx.coroutines.withContext

/**
 * Determine if a realtime upload is needed
 *
 * A realtime upload is started when:
 * - the consents changed since the last upload, or
 * - the configuration changed and the configuration forces it or there is no pending report, or
 * - the customer or the identities changed and the configuration forces it or allows it with pending reports.
 */
internal suspend fun AppSyncService.checkRealtimeUpload() {
    val customerInfo = getCustomerInfo()
    // The stored device id is compared with the one resolved now.
    val customerChanged =
        customerInfo.lastDeviceId != DeviceIdentity.getDeviceId(dalreraApplicationSettings.context, dalreraApplicationSettings.resources)
    val configurationChanged = customerInfo.pushConfigurationChangedTimestamp > customerInfo.pushConfigurationUploadedTimestamp
    // Identities are measured against their own upload timestamp, not lastUploadTimestamp.
    val identitiesChanged = customerInfo.identitiesChangedTimestamp > customerInfo.identitiesUploadedTimestamp
    val consentsChanged = customerInfo.consentsChangedTimestamp > customerInfo.pushConfigurationUploadedTimestamp

    val uploadOnConfigurationChange = configuration.forceConfigurationUpload() ||
        configuration.forceRealtimeUpload() ||
        (realtimeTagsProvider() as DispatcherRunner).runInBackground().isEmpty()

    val uploadOnIdentityChange = configuration.forceIdentityUpload() ||
        (configuration.isIdentityUploadEnabled() && (realtimeTagsProvider() as DispatcherRunner).runInBackground().isNotEmpty())

    // && binds tighter than ||, so a consent change alone starts the upload. The pending reports
    // are only fetched when the earlier operands are false.
    if (consentsChanged ||
        configurationChanged && uploadOnConfigurationChange ||
        (customerChanged || identitiesChanged) && uploadOnIdentityChange
    ) {
        withContext(dispatcherIO + NonCancellable) {
            UpdateAppJob(this@checkRealtimeUpload).invoke()
        }
    }
}
