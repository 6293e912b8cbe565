/*
 * Acts on a wake-up trigger passed in the work input by refreshing update data and scheduling
 * periodic work. doWork parses the trigger, records a start event with the TV setup state, then
 * branches on the trigger. The scheduling path used by several branches reads the configured
 * interval and enqueues through PeriodicWorkScheduler. It then waits for the enqueue to settle and
 * reports the outcome to analytics. A closing event carries the same worker id as the start event,
 * so the two can be paired.
 */
package com.dalrera.androidtv.appsUpdateManager.app.worker.wakeup

import app.analytics.AnalyticsTracker as AnalyticsManager
import app.device.info.DeviceInfoProvider as SetupChecker
import app.scheduling.PeriodicWorkScheduler
import app.wakeup.WakeUpTrigger
import com.dalrera.androidtv.appsUpdateManager.app.worker.required
import android.content.Context
import androidx.lifecycle.asFlow
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.Operation
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import appupdates.sync.UpdatesRepository as AppRegistry
import app.config.ConfigManager
import app.download.DownloadRepository
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeout
import org.slf4j.LoggerFactory
import java.util.HashMap

class WakeUpWorker(
    private val context: Context,
    workerParams: WorkerParameters,
) : CoroutineWorker(context, workerParams) {

    private val jobScheduler by required { this }

    private val downloadDao: DownloadRepository by required { downloadRepository.value as DownloadRepository }

    private val appRegistry: AppRegistry by required { provideUpdatesDataSource() }

    private val analytics: AnalyticsManager by required { provideConnectivityRepository() }

    private val setupChecker: SetupChecker by required { middlewareApi.value as SetupChecker }

    /**
     * Cancels all work with the tag and suspends until the cancel operation leaves IN_PROGRESS,
     * giving up after 10 seconds. A timeout or failure is caught into the returned Result instead
     * of being thrown, and callers ignore it.
     */
    private suspend fun waitForOperation(workTag: String): kotlin.Result<Operation.State> = runCatching {
        withTimeout(10000L) {
            WorkManager.getInstance(context).cancelAllWorkByTag(workTag).state.asFlow()
                .filter { it !is Operation.State.IN_PROGRESS }
                .first()
        }
    }

    private suspend fun schedulePeriodicWork(
        initialDelayMs: Long,
        existingWorkPolicy: ExistingPeriodicWorkPolicy,
        forceReplace: Boolean,
    ) {
        val result = runCatching {
            val configProvider: ConfigManager = jobScheduler.provideConfigSource() as ConfigManager
            val config = configProvider.waitForRefresh()
            // No configuration means one hour. The hours are turned into seconds as an Int and
            // then into milliseconds as a Long, so 2 hours gives 7200 seconds and then 7,200,000
            // ms.
            val intervalHours: Int = config?.configLoopIntervalInHour ?: 1
            val intervalMs: Long = (intervalHours * 3600).toLong() * 1000L
            val operation = PeriodicWorkScheduler.enqueuePeriodicWork(
                initialDelayMs,
                intervalMs,
                context,
                existingWorkPolicy,
                forceReplace,
            )
            // Wait until the enqueue operation has finished
            when (val state = operation.state.asFlow().filter { it !is Operation.State.IN_PROGRESS }.first()) {
                is Operation.State.SUCCESS -> intervalMs
                is Operation.State.FAILURE -> throw state.throwable
                else -> IllegalArgumentException("Ending with unsupported state $state")
            }
        }
        val analyticsManager: AnalyticsManager = analytics
        // On success, the block's value is reported as the interval, together with the initial
        // delay.
        if (result.isSuccess) {
            analyticsManager.track(
                "application_management_worker_requested",
                "ok",
                hashMapOf(
                    "application_management_worker_interval_ms" to result.getOrNull().toString(),
                    "application_management_worker_initial_delay_ms" to initialDelayMs.toString(),
                ),
            )
        }
        // A failure is reported twice: once as a tracked event holding only the initial delay, and
        // once as an error entry holding the stack trace.
        result.exceptionOrNull()?.let { exception ->
            analyticsManager.track(
                "application_management_worker_requested",
                "error",
                hashMapOf("application_management_worker_initial_delay_ms" to initialDelayMs.toString()),
            )
            analyticsManager.trackError(
                "application_management_worker_requested",
                exception.stackTraceToString(),
                exception,
            )
        }
    }

    override suspend fun doWork(): Result {
        // A missing key and a name unknown to WakeUpTrigger.valueOf both give a null origin rather
        // than failing the work.
        val wakeUpOrigin = runCatching {
            inputData.getString("wake_up_origin_key")?.let { WakeUpTrigger.valueOf(it) }
                ?: throw IllegalArgumentException("No wake up origin found")
        }.getOrNull()
        val isTvSetupComplete = setupChecker.isTvSetupComplete()
        // With a null origin, the event value is the string "null" and the origin entry is left
        // out of the map.
        analytics.track(
            "wake_up_worker_start",
            wakeUpOrigin.toString(),
            HashMap<String, String>().apply {
                put("wake_up_worker_id", id.toString())
                if (wakeUpOrigin != null) {
                    put("wake_up_worker_origin", wakeUpOrigin.name)
                }
                put("is_tv_setup_complete", isTvSetupComplete.toString())
            },
        )

        // A null origin falls into the else branch and does nothing.
        when (wakeUpOrigin) {
            // After the app package is replaced, the upgrade and auto-install work are cancelled,
            // each waited for up to 10 s. Updates are then refreshed and downloads cleared, and
            // the periodic work is rescheduled with no delay, replacing any existing one.
            WakeUpTrigger.MY_PACKAGE_REPLACED -> {
                waitForOperation("ApplicationUpgradeWorkerTag")
                waitForOperation("AutoInstallWorkerTag")
                appRegistry.refreshUpdates()
                // Failures while clearing stale downloads are ignored
                runCatching { downloadDao.removeAllDownloads() }
                schedulePeriodicWork(0L, ExistingPeriodicWorkPolicy.CANCEL_AND_REENQUEUE, false)
            }
            // The 15-minute delay is 60 * 15 * 1000 = 900,000 ms, and KEEP leaves an existing
            // periodic work as it is.
            WakeUpTrigger.WAKE_UP ->
                schedulePeriodicWork(60 * 15 * 1000L, ExistingPeriodicWorkPolicy.KEEP, false)
            // The daily alarm only refreshes updates and schedules nothing.
            WakeUpTrigger.DAILY_ALARM -> appRegistry.refreshUpdates()
            WakeUpTrigger.BOOT_COMPLETED ->
                if (isTvSetupComplete) {
                    schedulePeriodicWork(60 * 15 * 1000L, ExistingPeriodicWorkPolicy.KEEP, false)
                } else {
                    // Before TV setup is complete, UPDATE with forceReplace set is used instead of
                    // KEEP, so an existing periodic work takes the new request.
                    schedulePeriodicWork(60 * 15 * 1000L, ExistingPeriodicWorkPolicy.UPDATE, true)
                }
            else -> Unit
        }

        // Success is returned once the branch finishes, whatever the scheduling outcome, because
        // schedulePeriodicWork only reports its failures to analytics.
        val result = Result.success()
        analytics.trackEvent(
            "wake_up_worker_end",
            data = hashMapOf("wake_up_worker_id" to id.toString()),
        )
        return result
    }

    companion object {
        private val logger = LoggerFactory.getLogger(WakeUpWorker::class.java)
    }
}
