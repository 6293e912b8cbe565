package com.dalrera.androidtv.appsUpdateManager.app.worker.firmware

import app.analytics.AnalyticsTracker as AnalyticsManager
import app.firmware4.FirmwareDownloadTask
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

    private val settingsStore by required<Any> { otaState.value }

    private val scopeProvider: CoroutineDispatcher by required { appScope.value as CoroutineDispatcher }

    private val downloaderProvider by required { FirmwareUpdateDataBase.of(applicationContext) }

    private val repository: FirmwareUpdateDao by required { FirmwareUpdateDataBase.of(applicationContext).getFirmwareUpdateDao() }

    private lateinit var helper: FirmwareDownloadTask

    private val configProvider by required<Any> { this }

    private val loggerProvider by required<Any> { logWriter.value }

    private val analytics: AnalyticsManager by required { provideConnectivityRepository() }

    private val clockProvider by required<Any> { firmwareUpdateManager.value }

    private var customString11: String? = null

    private var customString10: String? = null

    private fun buildCustomStrings(): HashMap<String, String> {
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
        CoroutineScope(scopeProvider).launch {
            repository.onWorkerStopped(isUserRequest)
        }
    }

    /**
     * The future completes with success from a coroutine on the injected dispatcher; the returned
     * string is only the adapter's debug label.
     */
    override fun startWork(): ListenableFuture<Result> = CallbackToFutureAdapter.getFuture { completer ->
        CoroutineScope(scopeProvider).launch {
            completer.set(Result.success())
        }
        "FirmwareUpdateWorker"
    }

    companion object {
        private val logger = LoggerFactory.getLogger(FirmwareUpdateWorker::class.java)
    }
}
