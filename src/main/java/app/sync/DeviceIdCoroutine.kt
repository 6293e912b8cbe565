/*
 * Suspending callable that passes the realtime-tag DAO, the captured time, the device id and false
 * to the service's sendPushInfo.
 */
package app.sync

import com.dalrera.android.services.core.database.SunDatabase
import com.dalrera.android.services.core.internal.data.Device

internal class DeviceIdCoroutine(
    private val time: Long,
    private val repository: AppSyncService,
    private val database: SunDatabase,
    private val device: Device
) {

    suspend operator fun invoke() {
        val dao = database.realtimeTagDao()
        val id = device.id
        repository.sendPushInfo(dao, time, id, false)
    }
}
