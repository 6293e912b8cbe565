package app.scheduling

import android.content.Context
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.dalrera.androidtv.appsUpdateManager.app.worker.ApplicationUpgradeWorker
import java.util.UUID

/**
 * Schedules the application upgrade by executing the
 * [ApplicationUpgradeWorker]
 */
internal object AppUpgradeScheduler {

    /**
     * Enqueues a [OneTimeWorkRequest] tagged "ApplicationUpgradeWorkerTag" that replaces any
     * existing work enqueued under the same unique name for the given bundle ID.
     *
     * @param bundleId: the bundle ID of the application
     */
    fun enqueueUpgrade(bundleId: String, applicationVersionCode: Long, context: Context): UUID {

        val workRequest = OneTimeWorkRequestBuilder<ApplicationUpgradeWorker>()
            .addTag("ApplicationUpgradeWorkerTag")
            .setInputData(
                workDataOf(
                    "bundleId" to bundleId,
                    "versionCode" to applicationVersionCode
                )
            )
            .build()

        // The unique name includes the bundle ID, so REPLACE cancels only earlier upgrade work for
        // the same app. Upgrades of different apps are queued independently.
        WorkManager.getInstance(context)
            .enqueueUniqueWork(
                "IfNeededUpgradeAppWorker:${bundleId}",
                ExistingWorkPolicy.REPLACE,
                workRequest
            )
        // This is the ID of this request. It can be used to observe the work even though
        // enqueueing finishes asynchronously.
        return workRequest.id
    }
}
