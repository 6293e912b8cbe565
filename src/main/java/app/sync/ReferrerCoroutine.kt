/*
 * Starts the app for a referrer: first-time setup when no customer key is defined, otherwise a
 * launch followed by a configuration fetch and two background syncs.
 */
package app.sync

import kotlinx.coroutines.NonCancellable
import com.dalrera.android.services.common.api.data.Referrer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class ReferrerCoroutine(
    private val appSyncService: AppSyncService,
    private val referrer: Referrer
) {

    suspend fun run() {
        // NonCancellable lets the key check finish even if the caller is cancelled meanwhile.
        val isInit = withContext(appSyncService.dispatcherIO + NonCancellable) {
            appSyncService.isCustomerKeyDefined()
        }

        if (!isInit) {
            appSyncService.initApp(referrer)
        } else {
            appSyncService.launchApp(referrer)

            // Update
            appSyncService.fetchConfV2()

            // Both jobs run in fresh scopes, so run returns without waiting for them.
            CoroutineScope(appSyncService.dispatcherIO).launch {
                ConfigCheckTask(appSyncService).run()
            }

            CoroutineScope(appSyncService.dispatcherIO).launch {
                appSyncService.pushTokenSync()
            }
        }

    }
}
