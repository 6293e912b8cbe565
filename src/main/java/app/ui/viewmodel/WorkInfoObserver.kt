/*
 * Enqueues the upgrade for a bundle id and version code, then follows that request's WorkInfo
 * until the coroutine is cancelled, handing each update to WorkInfoCollector.
 */
package app.ui.viewmodel

import android.content.Context
import androidx.lifecycle.asFlow
import androidx.work.WorkManager
import app.scheduling.AppUpgradeScheduler

class WorkInfoObserver(
    private val bundleId: String,
    private val versionCode: Long,
    private val context: Context,
    private val viewModel: AppInfoViewModel,
) {
    suspend fun run() {
        val requestId = AppUpgradeScheduler.enqueueUpgrade(bundleId, versionCode, context)
        WorkManager.getInstance(context)
            .getWorkInfoByIdLiveData(requestId)
            .asFlow()
            .collect(WorkInfoCollector(viewModel))
    }
}
