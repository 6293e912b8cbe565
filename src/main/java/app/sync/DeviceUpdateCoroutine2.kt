/*
 * Suspending callable that hands the realtime-tag DAO, the device and the Long held in state to
 * the service's updateCustomerInfo, with true as the flag.
 */
package app.sync

import com.dalrera.android.services.core.database.SunDatabase
import com.dalrera.android.services.core.internal.data.Device

internal class DeviceUpdateCoroutine2(
    private val state: Long,
    private val repository: AppSyncService,
    private val database: SunDatabase,
    private val device: Device
) {

    suspend operator fun invoke() {
        val dao = database.realtimeTagDao()
        repository.updateCustomerInfo(dao, device, state, true)
    }
}
