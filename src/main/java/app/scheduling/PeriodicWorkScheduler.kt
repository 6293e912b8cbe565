/*
 * Registers a single unique periodic WorkManager job running ApplicationManagementWorker. Both the
 * initial delay and the repeat interval are taken in milliseconds. Because the unique name is
 * fixed, every call targets the same job, and the caller's ExistingPeriodicWorkPolicy decides
 * whether a scheduled job is kept or replaced.
 */
package app.scheduling

import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.dalrera.androidtv.appsUpdateManager.app.worker.ApplicationManagementWorker
import java.util.concurrent.TimeUnit
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlin.time.toJavaDuration

/**
 * A duration of 3600000 becomes a one-hour java Duration. WorkManager raises intervals below its
 * 15-minute minimum. The useTvSetupComplete argument reaches the worker under the
 * ignoreTvSetupComplete key.
 */
internal object PeriodicWorkScheduler {
    /**
     * Schedule a [PeriodicWorkRequest] with a given [ExistingPeriodicWorkPolicy].
     */
    fun enqueuePeriodicWork(
        initialDelay: Long,
        duration: Long,
        context: Context,
        existingPeriodicWorkPolicy: ExistingPeriodicWorkPolicy,
        useTvSetupComplete: Boolean
    ) = WorkManager.getInstance(context)
        .enqueueUniquePeriodicWork(
            /* uniqueWorkName = */ "PERIODIC_WORKER_NAME",
            /* existingPeriodicWorkPolicy = */ existingPeriodicWorkPolicy,
            /* periodicWork = */
            PeriodicWorkRequestBuilder<ApplicationManagementWorker>(
                duration.toDuration(DurationUnit.MILLISECONDS).toJavaDuration()
            )
                .setInitialDelay(initialDelay, TimeUnit.MILLISECONDS)
                .addTag("PERIODIC_WORKER_NAME")
                .setInputData(workDataOf("ignoreTvSetupComplete" to useTvSetupComplete)).build()
        )
}
