package com.dalrera.androidtv.appsUpdateManager.app.worker.firmware

import app.analytics.AnalyticsTracker as AnalyticsManager
import app.firmware4.FirmwareDownloadTask
import app.firmware4.FirmwareUpdateObserver
import app.firmware4.FirmwareUpdateStopper
import app.ota.check.OtaCheck
import devicecontrol.DeviceController
import com.dalrera.androidtv.appsUpdateManager.app.worker.required
import com.dalrera.androidtv.appsUpdateManager.repository.firmware.database.FirmwareUpdateDataBase
import android.content.Context
import android.os.Build
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkerParameters
import com.google.common.util.concurrent.ListenableFuture
import app.firmware.db.FirmwareUpdateDao
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.slf4j.LoggerFactory
import java.util.HashMap

class FirmwareUpdateWorker(
    private val context: Context,
    workerParams: WorkerParameters,
) : ListenableWorker(context, workerParams) {

    @JvmField
    val settingsStore = required<Any> { otaState.value }

    @JvmField
    val scopeProvider = required<Any> { appScope.value }

    private val downloaderProvider by required { FirmwareUpdateDataBase.of(applicationContext) }

    @JvmField
    val repository = required<Any> { FirmwareUpdateDataBase.of(applicationContext).getFirmwareUpdateDao() }

    /** The task that hears the update service for this work, once the update has started. */
    var helper: FirmwareDownloadTask? = null

    private val configProvider by required<Any> { this }

    private val loggerProvider by required<Any> { logWriter.value }

    val analytics: AnalyticsManager by required { provideConnectivityRepository() }

    val clockProvider = required<Any> { firmwareUpdateManager.value }

    val otaCheck = required<Any> { OtaCheck(deviceInfoProvider.value as DeviceController) }

    /** The firmware of this work: its bundle id and its version name. */
    val firmwareName: String? get() = inputData.getString("firmwareBundleIdKey")
    val firmwareVersion: String? get() = inputData.getString("firmwareVersionKey")

    @JvmField
    var customString11: String? = null

    @JvmField
    var customString10: String? = null

    fun buildCustomStrings(): HashMap<String, String> {
        val hashMap = HashMap<String, String>()
        customString10?.let { hashMap["customString10"] = it }
        customString11?.let { hashMap["customString11"] = it }
        return hashMap
    }

    override fun onStopped() {
        super.onStopped()
        // getStopReason exists only from API 31, so on older releases a stop is never treated as
        // user requested; on newer ones only a cancellation by the app counts.
        val isUserRequest = Build.VERSION.SDK_INT >= 31 && stopReason == WorkInfo.STOP_REASON_CANCELLED_BY_APP
        // onStopped cannot suspend, so the DAO update runs in its own coroutine and is not
        // awaited.
        CoroutineScope(scopeProvider.value as CoroutineDispatcher).launch {
            FirmwareUpdateStopper(isUserRequest, this@FirmwareUpdateWorker).stop()
        }
    }

    /**
     * The update service applies the firmware at the configuration URL of the work's input; the
     * future completes when the service reports the update's result (OtaCallbackStub), or with a
     * failure when the update can't start. The returned string is only the adapter's debug label.
     */
    override fun startWork(): ListenableFuture<Result> = CallbackToFutureAdapter.getFuture { completer ->
        customString10 = firmwareVersion
        customString11 = firmwareName
        CoroutineScope(scopeProvider.value as CoroutineDispatcher).launch {
            runCatching { FirmwareUpdateObserver(inputData.getString("firmwareConfigUrlKey"), this@FirmwareUpdateWorker, completer as CallbackToFutureAdapter.Completer<Any?>).run() }
                .onFailure { logger.warn("The firmware update could not start", it); completer.set(Result.failure()) }
            // No update could start without the work's firmware.
            if (helper == null) completer.set(Result.failure())
        }
        "FirmwareUpdateWorker"
    }

    companion object {
        const val PARAMETERS_VERSION = 1

        private val logger = LoggerFactory.getLogger(FirmwareUpdateWorker::class.java)
    }
}
