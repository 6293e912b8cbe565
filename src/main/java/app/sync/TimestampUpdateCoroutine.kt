/*
 * Refreshes the stored customer info, then picks the follow-up work according to whether a
 * customer key is defined.
 */
package app.sync

import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Coroutine to update the timestamp
 * Stamps the customer info with the current time, stores it and launches the follow-up checks.
 */
internal class TimestampUpdateCoroutine(private val appSyncService: AppSyncService){
    suspend fun run() {
        // The save is skipped when the database or its DAO is null, but the branch below still
        // runs.
        appSyncService.getCustomerInfo()
                .apply { lastCustomerInfoTimestamp = System.currentTimeMillis() }
                .also { (appSyncService.databaseProvider() as SessionManager).getDatabase()?.realtimeTagDao()?.saveEntries(it) }

        // With a key, the configuration check and the push-token sync start; without one, only the
        // realtime upload check does. Each runs in its own scope, which run does not await.
        withContext(appSyncService.dispatcherIO + NonCancellable) {
            appSyncService.isCustomerKeyDefined()
        }.let {
            if (it) {
                CoroutineScope(appSyncService.dispatcherIO).launch {
                    ConfigCheckTask(appSyncService).run()
                }
                CoroutineScope(appSyncService.dispatcherIO).launch {
                    appSyncService.pushTokenSync()
                }
            } else {
                CoroutineScope(appSyncService.dispatcherIO).launch {
                    appSyncService.checkRealtimeUpload()
                }
            }
        }
    }
}
