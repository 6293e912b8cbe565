/*
 * Wraps another event repository: each reported request result and each stored event is passed on
 * first, and then a refresh of the configuration's custom data is attempted. A refresh gathers the
 * device model name, a version, a device id and a MAC address on the IO dispatcher, hands them to
 * the settings store and records the finish time in preferences. That stored time and the
 * refreshJob field together decide whether a call starts new work or does nothing.
 */
package app.customdata

import android.content.Context
import app.device2.DeviceIdentity
import app.network.RequestTrace
import com.dalrera.android.services.common.api.data.CustomData
import com.dalrera.android.services.common.api.data.DataResult
import com.dalrera.android.services.common.api.data.Event
import app.devicemodel.DeviceModelRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.device.info.VersionSource
import app.deviceid.DeviceIdProvider
import org.slf4j.LoggerFactory
import events.EventRepository
import repository.InstallResult
import repository.SettingsStore
import java.util.concurrent.CancellationException

/**
 * An [EventRepository] that forwards every report and [Event] to [eventRepository]
 * and, at most once per cool-down period, refreshes the [CustomData] of the configuration.
 * */
class CustomDataReporter(
    private val context: Context,
    private val ioDispatcher: CoroutineDispatcher,
    private val preferences: InstallResult,
    private val configurationRepository: SettingsStore,
    private val eventRepository: EventRepository,
    private val connectTvDeviceDataService: DeviceModelRepository,
    private val middlewareApiDataService: VersionSource,
    private val networkDataService: DeviceIdProvider,
) : EventRepository {

    /**
     * The most recently launched refresh; while it is still active, further calls start nothing
     * even if the cool-down has passed.
     */
    private var refreshJob: Job? = null

    override fun onReportResult(report: RequestTrace, result: DataResult<*, *>) {
        eventRepository.onReportResult(report, result)
        refreshCustomData()
    }

    override fun storeEvent(event: Event) {
        eventRepository.storeEvent(event)
        refreshCustomData()
    }

    fun refreshCustomData() {
        val now = System.currentTimeMillis()
        val lastRefresh =
            preferences.getString(REPOSITORY_NAME, PREF_LAST_CUSTOM_DATA_REFRESH, "0")?.toLong() ?: 0L

        // With the two-minute period, a stored time of 1,000,000 and a clock at 1,100,000 give a
        // gap of 100,000 ms, so nothing happens; at 1,130,000 the gap is 130,000 and a refresh may
        // start. A missing entry reads as 0, so the first call passes this check.
        if (now - lastRefresh > CUSTOM_DATE_COOL_DOWN_PERIOD) {
            // Start a new refresh only when none is running
            if (refreshJob == null || refreshJob?.isActive == false) {
                refreshJob?.cancel(CancellationException())
                refreshJob = CoroutineScope(ioDispatcher + CoroutineExceptionHandler { _, e ->
                    LOGGER.warn("Custom data refresh failed", e)
                }).launch {

                    val customData = CustomData.newBuilder().apply {
                        setCustomString0(connectTvDeviceDataService.deviceModel.modelName)
                        setCustomString1(middlewareApiDataService.getVersion())
                        setCustomString2(DeviceIdentity.getDeviceId(context, context.resources))
                        setCustomString3(networkDataService.getMacAddress())
                    }.build()

                    // The time is stored only after this update returns; if any step throws, the
                    // handler logs it, the old time stays, and the next event tries again.
                    configurationRepository.updateCustomData(customData)
                    preferences.putString(
                        REPOSITORY_NAME,
                        PREF_LAST_CUSTOM_DATA_REFRESH,
                        System.currentTimeMillis().toString()
                    )
                }
            }
        }
    }

    companion object {
        private val LOGGER = LoggerFactory.getLogger(CustomDataReporter::class.java)

        private const val REPOSITORY_NAME = "event_repository"
        private const val PREF_LAST_CUSTOM_DATA_REFRESH = "last_custom_data_refresh"

        /**
         * 120,000 ms, compared with a strict greater-than against the stored time.
         */
        private const val CUSTOM_DATE_COOL_DOWN_PERIOD = 2 * 60 * 1000 // 2 minutes;
    }
}
