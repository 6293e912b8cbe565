/*
 * Keeps one stored configuration in a database and hands it to suspended callers through a single
 * shared refresh job. Callers queue in `pending`, and `workerJob` holds the job that will resume
 * them; both change only under the lock on `pending`, and `RefreshConfigJob` empties both when it
 * finishes. Fetches go through the repository and stamp success and failure times in the key-value
 * store, and the job reads those stamps to decide whether to fetch or reuse stored data. Applying
 * a configuration replaces the stored row and, when the hourly interval changes, reschedules the
 * periodic worker and reports an analytics event.
 */
package app.config

import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import app.analytics.AnalyticsTracker
import app.configuration.Configuration
import app.configuration.ConfigurationEntity
import app.configuration3.ConfigurationRepository
import app.configuration3.FetchConfiguration
import app.config.api.ConfigSource
import app.database.SuspendingDatabaseAccess
import app.di.FirmwareVersionFetcher
import org.slf4j.LoggerFactory
import app.network.RequestTrace
import com.dalrera.android.services.common.api.data.DataResult
import app.scheduling.PeriodicWorkScheduler
import com.dalrera.androidtv.appsUpdateManager.repository.configuration.database.ConfigurationDataBase
import keyvalue.database.entity.KeyValueEntity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

class ConfigManager(
    private val context: Context,
    private val dataStore: ConfigurationRepository,
    private val api: FirmwareVersionFetcher
) : ConfigSource {
    /**
     * Opened on first use, so building the manager does no database work; both DAOs come from the
     * same `ConfigurationDataBase.of(context)`.
     */
    private val database = lazy { ConfigurationDataBase.of(context).getConfigurationDao() }
    private val preferences = lazy { ConfigurationDataBase.of(context).getKeyValueDao() }

    /**
     * Every read or change of this list is inside `synchronized(pending)`, here and in
     * `RefreshConfigJob`.
     */
    val pending = ArrayList<Waiter>()
    internal var workerJob: Job? = null

    /**
     * Suspends until a refresh job resumes it. Concurrent callers share one job, because a new job
     * starts only when none is active (a job that has resumed its callers is let go).
     */
    override suspend fun waitForRefresh(): Configuration? = suspendCancellableCoroutine { continuation ->
        val waiter = Waiter(continuation)
        // Drops a cancelled caller from the queue, so a refresh that finishes later does not
        // resume it.
        continuation.invokeOnCancellation {
            synchronized(pending) {
                pending.remove(waiter)
            }
        }

        synchronized(pending) {
            pending.add(waiter)
            // A new job starts only when there is none or the last one is no longer active, so
            // several callers arriving during one refresh all share it.
            if (workerJob == null || !workerJob!!.isActive) {
                workerJob?.cancel(CancellationException())
                // The job runs in its own scope on IO, so cancelling a waiting caller does not
                // cancel the refresh.
                workerJob = CoroutineScope(Dispatchers.IO).launch {
                    RefreshConfigJob(this@ConfigManager).run()
                }
            }
        }
    }

    /**
     * Returns null when no row is stored, and callers such as `getRefreshIntervalMs` fall back to
     * a default.
     */
    suspend fun getStoredConfiguration(): Configuration? {
        return database.value.getConfiguration()?.let { entity ->
            Configuration(
                appName = entity.appName,
                bundleId = entity.bundleId,
                versionCode = entity.versionCode,
                versionName = entity.versionName,
                shortDescription = entity.shortDescription,
                apkDownloadInfo = entity.apkDownloadInfo,
                configurationUri = entity.configurationUri,
                configLoopIntervalInHour = entity.configLoopIntervalInHour
            )
        }
    }

    fun getPreferences(): SuspendingDatabaseAccess = preferences.value

    suspend fun getRefreshIntervalMs(): Long {
        val storedConfig = getStoredConfiguration()
        // With no stored row the interval is 1 hour, so 1 gives 3,600,000 ms and 6 gives
        // 21,600,000 ms.
        val interval = storedConfig?.configLoopIntervalInHour ?: 1
        return interval * 60 * 60 * 1000L
    }

    internal suspend fun fetchConfiguration(): Configuration? {
        val result = dataStore.fetchConfiguration(
            requestTrace = RequestTrace("cdn_configuration"),
            fetch = FetchConfiguration(dataStore)
        )

        return when (result) {
            is DataResult.Success -> {
                val config = result.result.toConfiguration()
                applyConfiguration(config)

                // Reset failure counters
                getPreferences().writeByKey("last_configuration_failure")
                getPreferences().writeByKey("configuration_failure_count")

                // `RefreshConfigJob` compares this timestamp with the refresh interval to decide
                // whether a fetch is due.
                getPreferences().insertEntity(KeyValueEntity("last_configuration_refresh", System.currentTimeMillis().toString()))

                config
            }
            is DataResult.Failure -> {
                // A missing or non-numeric count counts as 0, so the first failure stores "1".
                val count = getPreferences().readByKey("configuration_failure_count")?.toIntOrNull() ?: 0

                // Record failure time and count
                getPreferences().insertEntity(KeyValueEntity("last_configuration_failure", System.currentTimeMillis().toString()))
                // `RefreshConfigJob` waits more than 60,000 ms after this stamp before it fetches
                // again.
                getPreferences().insertEntity(KeyValueEntity("configuration_failure_count", (count + 1).toString()))

                null
            }
        }
    }

    suspend fun applyConfiguration(config: Configuration) {
        val dao = database.value
        // The old row is read before it is cleared, because the checks below compare against it.
        val old = dao.getConfiguration()

        // Clearing before the insert leaves only the new row stored.
        dao.clearConfiguration()
        dao.insertConfiguration(
            ConfigurationEntity(
                appName = config.appName,
                bundleId = config.bundleId,
                versionCode = config.versionCode,
                versionName = config.versionName,
                shortDescription = config.shortDescription,
                apkDownloadInfo = config.apkDownloadInfo,
                configurationUri = config.configurationUri,
                configLoopIntervalInHour = config.configLoopIntervalInHour
            )
        )

        // On the first stored configuration nothing is compared, so the worker is not rescheduled
        // and no event is sent.
        if (old == null) return

        // If configuration URI changed
        if (config.configurationUri != old.configurationUri) {
            api.components.provideUpdatesDataSource().getPreferences().writeInTransaction()
        }

        // If interval changed
        if (config.configLoopIntervalInHour != old.configLoopIntervalInHour) {
            // Reschedule worker with a random initial delay within the interval
            val interval = config.configLoopIntervalInHour
            // The delay is a random whole number of minutes from 1 up to one minute short of the
            // interval; for interval 2 that is 1 to 119 minutes, at most 7,140,000 ms. An interval
            // of 0 or less gives an empty range, and `random()` then throws.
            val delay = (1 until interval * 60).random() * 60 * 1000L

            // The period is the same hour count in milliseconds, and the analytics event below
            // sends the hour count as its label and both millisecond values as parameters.
            PeriodicWorkScheduler.enqueuePeriodicWork(
                delay,
                interval * 60 * 60 * 1000L,
                api.context,
                ExistingPeriodicWorkPolicy.UPDATE,
                useTvSetupComplete = false
            )

            (api.components.provideConnectivityRepository() as AnalyticsTracker).track(
                "application_management_worker_updated",
                interval.toString(),
                hashMapOf(
                    "application_management_worker_interval_ms" to (interval * 60 * 60 * 1000L).toString(),
                    "application_management_worker_initial_delay_ms" to delay.toString()
                )
            )
        }
    }

    companion object {
        private val LOG = LoggerFactory.getLogger(ConfigManager::class.java)
    }
}
