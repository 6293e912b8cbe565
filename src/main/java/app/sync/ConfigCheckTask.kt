/*
 * Checks whether customer or device data must be resent by comparing change timestamps on the
 * owner's customer-info entity with the last customer-info send time. When isGproxyPlatform is
 * true, any newer change or a different device id runs a device-info sync. Otherwise only a newer
 * consent change sends customer info, and only if lastCustomerInfoAction is not 1.
 */
package app.sync

import app.device2.DeviceIdentity
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

internal class ConfigCheckTask (
    private val owner: AppSyncService
) {

    suspend fun run() {
        val entity = owner.getCustomerInfo()

        val id = DeviceIdentity.getDeviceId(owner.dalreraApplicationSettings.context, owner.dalreraApplicationSettings.resources)
        val idChanged = entity.lastDeviceIdSendByCustomerInfo != id
        val timestampCustomerInfo = entity.lastCustomerInfoTimestamp
        // Each flag needs a strictly newer timestamp, so a change stamped at the same time as the
        // last send counts as unchanged.
        val timeChanged = entity.identitiesChangedTimestamp > timestampCustomerInfo
        val rebootChanged = entity.pushConfigurationChangedTimestamp > timestampCustomerInfo
        val lastResult = entity.consentsChangedTimestamp > timestampCustomerInfo

        if (owner.dalreraServicesCoreCallback.isGproxyPlatform()) {
            if (lastResult || idChanged || timeChanged || rebootChanged) {
                // NonCancellable lets the sync finish even if the calling coroutine is cancelled.
                withContext(owner.dispatcherIO.plus(NonCancellable)) {
                    DeviceInfoSyncCoroutine(owner).invoke()
                }
            }
        } else {
            if (lastResult &&
                entity.lastCustomerInfoAction != 1
            ) {
                owner.sendCustomerInfo()
            }
        }
    }
}
