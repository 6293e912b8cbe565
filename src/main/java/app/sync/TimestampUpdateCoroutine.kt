package app.sync

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Coroutine to update the timestamp
 * Stamps the customer info with the current time, stores it and launches the follow-up checks.
 */
internal class TimestampUpdateCoroutine(private val appSyncService: AppSyncService){
    suspend fun run() {
        // If no database is available, the stamp is not stored, but the follow-up checks still
        // run.
        appSyncService.getCustomerInfo()
                .apply { timestamp = System.currentTimeMillis() }
                .also { appSyncService.databaseProvider.services.databaseProvider().getDatabase()?.realtimeTagDao()?.saveEntries(it) }

        withContext(appSyncService.dispatcher + fc.s1_2.e) {
            appSyncService.isCustomerKeyDefined()
        }.let {
            // With a customer key, config and push-token sync run concurrently. Without one, only
            // the realtime upload check runs.
            if (it) {
                CoroutineScope(appSyncService.dispatcher).launch {
                    ConfigCheckTask(appSyncService).run()
                }
                CoroutineScope(appSyncService.dispatcher).launch {
                    PushTokenSyncCoroutine(appSyncService).run()
                }
            } else {
                CoroutineScope(appSyncService.dispatcher).launch {
                    RealtimeUploadCheckCoroutine(appSyncService).run()
                }
            }
        }
    }
}
