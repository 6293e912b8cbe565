package app.sync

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
        customerInfo.lastDeviceId != DeviceIdentity.resolveDeviceId(appEnvironment.context, appEnvironment.resources)
    val configurationChanged = customerInfo.configurationChangedTimestamp > customerInfo.lastUploadTimestamp
    // Identities are measured against their own upload timestamp, not lastUploadTimestamp.
    val identitiesChanged = customerInfo.identitiesChangedTimestamp > customerInfo.identitiesUploadedTimestamp
    val consentsChanged = customerInfo.consentsChangedTimestamp > customerInfo.lastUploadTimestamp

    val uploadOnConfigurationChange = configuration.forceConfigurationUpload() ||
        configuration.forceRealtimeUpload() ||
        sessionProvider().getPendingReports().isEmpty()

    val uploadOnIdentityChange = configuration.forceIdentityUpload() ||
        (configuration.isIdentityUploadEnabled() && sessionProvider().getPendingReports().isNotEmpty())

    // && binds tighter than ||, so a consent change alone starts the upload. The pending reports
    // are only fetched when the earlier operands are false.
    if (consentsChanged ||
        configurationChanged && uploadOnConfigurationChange ||
        (customerChanged || identitiesChanged) && uploadOnIdentityChange
    ) {
        withContext(dispatcher + fc.s1_2.e) {
            realtimeUploadBlock()
        }
    }
}
