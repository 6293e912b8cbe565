/*
 * Registers the device by collecting device, OS, application and realtime tag data from the app
 * sync service's providers, then sending them together as push info. If the send fails, a failed
 * PUSH_INFO status is written to the session database. If it succeeds, DeviceIdCoroutine runs
 * inside a Room transaction.
 */
package app.sync

import app.entity.WsResultEntity
import app.entity.WsResultId
import com.dalrera.android.services.common.api.data.Identity
import androidx.room.withTransaction
import com.dalrera.android.services.common.api.data.DataResult
import com.dalrera.android.services.core.database.SunDatabase
import com.dalrera.android.services.core.internal.data.Application
import com.dalrera.android.services.core.internal.data.Device
import com.dalrera.android.services.core.internal.data.Os
import kotlinx.coroutines.withContext

class DeviceRegistrationJob(private val appSyncService: AppSyncService, private val forceUpdate: Boolean){
    suspend fun run() {
        val device: Device = (appSyncService.deviceProvider() as DeviceInfoProvider).collectDevice(true)
        // Read before the network call, so DeviceIdCoroutine gets the time registration started
        // rather than when the send returned.
        val timestamp = System.currentTimeMillis()
        val webServices = appSyncService.getWebServices()
        val os: Os = (appSyncService.osProvider() as OsInfoProvider).os
        val application: Application = withContext(appSyncService.dispatcherIO) {
            // With its push connector, token and settings: the push-info carries them.
            PushTokenRefresh(appSyncService.applicationProvider() as ApplicationInfoProvider, true, true).invoke()
        }
        val tags = (appSyncService.realtimeTagsProvider() as DispatcherRunner).runInBackground()


        // Any result other than DataResult.Success counts as failure, and the early return skips
        // the transaction.
        if (webServices.sendPushInfo(device, os, application, tags as List<Identity>, forceUpdate) !is DataResult.Success<*>) {
            saveStatus((appSyncService.databaseProvider() as SessionManager).getDatabase())
            return
        }
        (appSyncService.databaseProvider() as SessionManager).getDatabase()?.let { database ->
            database.withTransaction {
                // Runs only when a database is available; a null database quietly skips this step.
                DeviceIdCoroutine(timestamp, appSyncService, database, device)()
            }
        }
    }

    private suspend fun saveStatus(database: SunDatabase?) {
        // Nothing is recorded when the database or its DAO is null.
        database?.realtimeTagDao()?.let { dao ->
            val now = System.currentTimeMillis()
                dao.saveStatus(
                    WsResultEntity(
                        WsResultId.PUSH_INFO,
                        false,
                        0,
                        null,
                        now,
                        0,
                        null
                    )
                )
        }
    }
}
