package app.sync

import com.dalrera.android.services.core.database.SunDatabase

/**
 * Runs the app sync service's push info update on the given database's realtime tag DAO.
 */
internal class DatabaseUpdateJob(private val appSyncService: AppSyncService, private val database: SunDatabase, private val timestamp: Long) {

    suspend fun run() {
        // The caller's timestamp is forwarded unchanged instead of reading the clock here.
        appSyncService.sendPushInfo(database.realtimeTagDao(), timestamp, null, true)
    }

}
