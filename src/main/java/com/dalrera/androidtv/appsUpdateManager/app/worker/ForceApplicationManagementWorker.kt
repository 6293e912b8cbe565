/*
 * Reschedules the periodic application management work at the interval set in the configuration.
 * doWork waits for the configuration to refresh and turns its loop interval from hours into a Java
 * Duration. It then cancels the work carrying the shared tag and enqueues a new periodic
 * ApplicationManagementWorker under that same unique name and tag.
 */
package com.dalrera.androidtv.appsUpdateManager.app.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import app.config.ConfigManager
import org.slf4j.LoggerFactory
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlin.time.toJavaDuration

class ForceApplicationManagementWorker(
    private val context: Context,
    workerParams: WorkerParameters,
) : CoroutineWorker(context, workerParams) {

    private val appStateProvider by required { this }

    private val updateSettingsProvider: ConfigManager by required { provideConfigSource() as ConfigManager }

    override suspend fun doWork(): Result {
        val configManager: ConfigManager = updateSettingsProvider
        val config = configManager.waitForRefresh()
        // A null configuration falls back to one hour between runs.
        val intraDayInterval: Int = config?.configLoopIntervalInHour ?: 1
        // Hours become milliseconds: 6 hours gives 6 * 3600 * 1000 = 21,600,000 ms.
        val intraDayIntervalMs: Long = intraDayInterval * 3600 * 1000L
        val ws = WorkManager.getInstance(context)
        val kotlinDuration = intraDayIntervalMs.toDuration(DurationUnit.MILLISECONDS)
        // Replace any running periodic application management work with the configured interval
        ws.cancelAllWorkByTag("PERIODIC_WORKER_NAME")
        val duration = kotlinDuration.toJavaDuration()
        val appsWorkerRequest = PeriodicWorkRequest
            .Builder(ApplicationManagementWorker::class.java, duration)
            .addTag("PERIODIC_WORKER_NAME")
            .build()
        // CANCEL_AND_REENQUEUE cancels any existing unique work of this name and enqueues the new
        // request, so its period starts from this run.
        ws.enqueueUniquePeriodicWork(
            "PERIODIC_WORKER_NAME",
            ExistingPeriodicWorkPolicy.CANCEL_AND_REENQUEUE,
            appsWorkerRequest,
        )
        // Success is returned without waiting for the enqueue operation, so a failed enqueue
        // doesn't fail this work.
        return Result.success()
    }

    companion object {
        private val logger = LoggerFactory.getLogger(ForceApplicationManagementWorker::class.java)
    }
}
