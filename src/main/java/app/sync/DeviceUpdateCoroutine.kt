/*
 * Stores the device and timestamp through the database's device DAO, passing false as the last
 * flag.
 */
package app.sync

import com.dalrera.android.services.core.database.SunDatabase
import com.dalrera.android.services.core.internal.data.Device

internal suspend fun AppSyncService.storeDeviceInfo(database: SunDatabase, device: Device, timestamp: Long) {
    storeDevice(database.deviceDao(), device, timestamp, false)
}
