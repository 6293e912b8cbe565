/*
 * Drives a firmware update screen. The route read from saved state picks a version and bundle, and
 * the data service's flow for that update is mapped through the controller into a FirmwareState
 * StateFlow. Button actions reach executeAction, which enqueues a unique download job, installs
 * through the data service, starts a cancel task, or navigates back. Analytics events carry the
 * route's bundle id and version.
 */
package app.firmware.ui2

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import app.firmware.FirmwareUpdateController
import com.dalrera.androidtv.appsUpdateManager.app.worker.firmware.FirmwareUpdateWorker
import com.dalrera.androidtv.appsUpdateManager.ui.navigation.FirmwareInfoRouteCtvServices
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import org.slf4j.LoggerFactory
import app.analytics.AnalyticsTracker as AnalyticsSink
import app.appupdates2.FirmwareUpdateDataService
import app.update2.Action
import app.update2.ApplyUpdate
import app.update2.BackAction
import app.update2.BackgroundAction
import app.update2.CancelAction
import app.update2.Download

@OptIn(ExperimentalCoroutinesApi::class)
class FirmwareUpdateViewModel(
    savedStateHandle: SavedStateHandle,
    val ioDispatcher: CoroutineDispatcher,
    val getFirmwareUpdateStateUseCase: FirmwareUpdateController,
    val firmwareUpdateDataService: FirmwareUpdateDataService,
    val reportDataService: AnalyticsSink
) : androidx.lifecycle.ViewModel() {

    companion object {
        private val logger = LoggerFactory.getLogger(FirmwareUpdateViewModel::class.java)
    }

    val firmwareState: StateFlow<FirmwareState>
    /**
     * Decoded from the navigation arguments in saved state; its fields feed the state flow and
     * every analytics call.
     */
    val route = savedStateHandle.toRoute<FirmwareInfoRouteCtvServices>()

    init {
        // flatMapLatest drops the previous controller flow whenever a new update is emitted, and a
        // null update becomes NoData. The flow starts as Loading and keeps its upstream alive for
        // 5 seconds after the last collector leaves.
        firmwareState = firmwareUpdateDataService.getFirmwareUpdate(route.version, route.bundleId)
            .flatMapLatest { update -> if (update == null) flowOf(NoData()) else getFirmwareUpdateStateUseCase(update, route.autoUpdate) }
            .stateIn(
                viewModelScope,
                SharingStarted.WhileSubscribed(5000L),
                Loading
            )
    }

    fun startFirmwareUpdate(context: Context, version: String, bundleId: String) {
        viewModelScope.launch(ioDispatcher) {
            reportInstallEvent("update_firmware")
            // Only the first emission is used. If it is null or the flow is empty, no work is
            // enqueued, but the event has already been reported.
            val downloadParameters = firmwareUpdateDataService.getFirmwareUpdate(version = version, bundleId = bundleId).firstOrNull()
                ?: return@launch

            val workRequest =
                OneTimeWorkRequest.Builder(FirmwareUpdateWorker::class.java)
                    .addTag("FirmwareUpdateWorkerTag")
                    .setInputData(
                        workDataOf(
                            "firmwareVersionKey" to version,
                            "firmwareConfigUrlKey" to downloadParameters.configUrl,
                            "firmwareBundleIdKey" to bundleId
                        )
                    )
                    .build()

            // KEEP drops this request while unfinished work of the same name exists, so repeated
            // taps don't queue a second download.
            WorkManager.getInstance(context)
                .enqueueUniqueWork("firmwareUpdateWorkerName", ExistingWorkPolicy.KEEP, workRequest)
        }
    }

    /**
     * Only non-null values become entries: bundle id "b1", version null and origin "tv" give
     * {customString10=b1, customString12=tv}.
     */
    fun getParameters(version: String?, fipOrigin: String?): HashMap<String, String> {
        val params = HashMap<String, String>()
        route.bundleId?.let { params["customString10"] = it }
        version?.let { params["customString11"] = it }
        fipOrigin?.let { params["customString12"] = it }
        return params
    }

    fun reportInstallEvent(eventName: String) {
        // The label joins bundle id and version with " - "; a null value shows as the text null.
        reportDataService.trackEvent(
            eventName,
            "${route.bundleId} - ${route.version}",
            getParameters(route.version, route.fipOrigin)
        )
    }

    fun reportInstallError(eventName: String) {
        reportDataService.trackError(
            eventName,
            "${route.bundleId} - ${route.version}",
            null,
            getParameters(route.version, route.fipOrigin)
        )
    }

    var installRequested = false

    /** A button of the firmware screen: start or retry the update, apply it, cancel it, or leave. */
    fun executeAction(action: Action, context: Context, navigateBack: () -> Unit) {
        // Download and ApplyUpdate both run on ioDispatcher inside viewModelScope, so clearing the
        // view model stops them.
        when (val type = action.type) {
            is Download -> startFirmwareUpdate(context, type.version, type.bundleId)
            is ApplyUpdate -> viewModelScope.launch(ioDispatcher) { RefreshFirmwareState(this@FirmwareUpdateViewModel, type.version, type.bundleId)() }
            // Cancel uses viewModelScope's default dispatcher and the application context, and it
            // invokes the task as a suspend function with the launching scope as its argument.
            CancelAction -> viewModelScope.launch {
                (CancelFirmwareUpdateTask(this@FirmwareUpdateViewModel, context.applicationContext, null) as suspend (Any?) -> Any?)(this)
            }
            // Back and background both just leave the screen and start no work.
            BackAction, BackgroundAction -> navigateBack()
        }
    }
}
