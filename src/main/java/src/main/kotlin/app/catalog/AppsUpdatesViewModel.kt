package app.catalog

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.room.coroutines.FlowUtil
import app.firmware.ObserveAppsStatusUseCase
import app.firmware.BlockFlow
import app.firmware.TransformFlow
import app.firmware.db.PackageIdSafeCall
import app.appupdates2.FirmwareUpdateManager
import app.appupdates2.FirmwareUpdateDataService
import app.logging.LogProvider
import app.reports.AnalyticsSink
import app.updates.DownloadRepository
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.stateIn

class AppsUpdatesViewModel(
    val observeAppsStatusUseCase: ObserveAppsStatusUseCase,
    val updatesDataService: DownloadRepository,
    val reportDataService: AnalyticsSink,
    firmwareUpdateDataService: FirmwareUpdateDataService,
) : ViewModel() {
    val uiState: StateFlow<AppCatalogUiState> = run {
        val loadUpdates = BlockFlow(LoadAppUpdates(viewModel = this))
        // The cast throws during construction unless firmwareUpdateDataService is a
        // FirmwareUpdateManager.
        val manager = firmwareUpdateDataService as (FirmwareUpdateManager)
        val dao = manager.getCatalogRepository()
        // Re-queried by Room whenever the firmware update table changes
        val firmwareStateFlow =
            BlockFlow(
                TransformFlow(
                    8,
                    FlowUtil.createFlow(
                        dao.database,
                        false,
                        arrayOf("firmware_update_table"),
                        PackageIdSafeCall(dao, 0),
                    ),
                    manager,
                ),
                3,
            )
        val catalogList = CatalogListContinuation(viewModel = this)
        // combine emits nothing until both sources have produced a value, so
        // AppCatalogUiStateLoading stays until then. With WhileSubscribed(5000L), upstream keeps
        // running for 5 seconds after the last subscriber leaves, so a quick resubscribe reuses
        // the current state instead of reloading.
        combine(
            loadUpdates.flatMapConcat(catalogList),
            firmwareStateFlow,
            CatalogStateCombiner(null),
        ).stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000L), AppCatalogUiStateLoading)
    }

    companion object {
        private val LOG = LogProvider.getLogger(AppsUpdatesViewModel::class.java)
    }
}
