/*
 * Builds the catalog screen state by merging two sources. A one-shot flow fetches the app updates,
 * and flatMapConcat turns them into a stream of AppState lists. A Room flow on the firmware table
 * yields FirmwareUiModel lists. combine feeds the latest of each to CatalogStateCombiner, and
 * stateIn holds the result. loadCatalog only reports an analytics event.
 */
package app.catalog

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.room.coroutines.createFlow
import app.firmware.ObserveAppsStatusUseCase
import app.firmware.db.FirmwareUpdateQuery2 as PackageIdSafeCall
import app.firmware.ui.FirmwareUiModel
import app.appupdates2.FirmwareUpdateManager
import app.appupdates2.FirmwareUpdateDataService
import app.analytics.AnalyticsTracker as AnalyticsSink
import app.model.AppState
import appupdates.sync.UpdatesRepository as DownloadRepository
import com.dalrera.androidtv.appsUpdateManager.repository.update.model.Update
import indicator.Idle
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import org.slf4j.LoggerFactory
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class AppsUpdatesViewModel(
    val observeAppsStatusUseCase: ObserveAppsStatusUseCase,
    val updatesDataService: DownloadRepository,
    val reportDataService: AnalyticsSink,
    firmwareUpdateDataService: FirmwareUpdateDataService,
) : ViewModel() {
    /**
     * Stays AppCatalogUiStateLoading until both sources have emitted. Upstream stops 5000 ms after
     * the last subscriber leaves, and a later subscriber restarts it, fetching the updates again.
     */
    val uiState: StateFlow<AppCatalogUiState> = run {
        val loadUpdates = flow<List<Update.App>> { LoadAppUpdates(viewModel = this@AppsUpdatesViewModel)(this) }
        // A hard cast, so a service that is not a FirmwareUpdateManager throws ClassCastException
        // at construction.
        val manager = firmwareUpdateDataService as (FirmwareUpdateManager)
        val dao = manager.getCatalogRepository().database
        // Re-queried by Room whenever the firmware update table changes; each change lists the
        // firmware that the device may take.
        val firmwareStateFlow = createFlow(dao.__db, false, arrayOf("firmware_update_table"), PackageIdSafeCall(dao, 0))
            .map {
                // Every model starts in the Idle download state.
                manager.collectUpdatableFirmware().map { firmware ->
                    FirmwareUiModel(
                        firmware.bundleId, firmware.firmwareName, firmware.versionName,
                        firmware.shortDescription, firmware.iconDownloadInfo?.uri, Idle,
                    )
                }
            }
        // The cast is unchecked, so a parameter type mismatch only fails when combine first
        // invokes it.
        @Suppress("UNCHECKED_CAST")
        val combiner = CatalogStateCombiner(3, null) as suspend (List<AppState>, List<FirmwareUiModel>) -> AppCatalogUiState
        combine(
            loadUpdates.flatMapConcat { list -> observeAppsStatusUseCase.execute(list) },
            firmwareStateFlow,
            combiner,
        ).stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), AppCatalogUiStateLoading)
    }

    /**
     * Reports that the catalog was opened.
     */
    fun loadCatalog() {
        // Launched in viewModelScope, so the report is cancelled if the ViewModel is cleared
        // first.
        viewModelScope.launch { reportDataService.trackEvent("catalog", null, null) }
    }

    companion object {
        private val LOG = LoggerFactory.getLogger(AppsUpdatesViewModel::class.java)
    }
}
