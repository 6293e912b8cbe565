/*
 * Builds the firmware screen's state as a flow for one firmware update. Every emission combines
 * all catalog rows with the manager's installing state. It picks this update's status from its
 * matching row and checks whether another firmware is downloading. FirmwareUpdateStateMapper turns
 * both into an UpdateStatus, which becomes a header progress indicator plus a Loaded state.
 */
package app.firmware

import app.appupdates2.FirmwareUpdateDataService
import app.appupdates2.FirmwareUpdateManager
import org.slf4j.LoggerFactory
import app.firmware.ui2.FirmwareState
import app.firmware.ui2.Loaded
import app.update2.Action
import app.update2.DownloadInProgress
import app.update2.DownloadPending
import app.update2.Failed
import app.update2.FinalizingUpdateStatus
import com.dalrera.androidtv.appsUpdateManager.repository.firmware.model.Status
import com.dalrera.androidtv.appsUpdateManager.repository.update.model.Update
import com.dalrera.androidtv.myapps.R
import header.HeaderInfo
import indicator.Downloading
import indicator.Idle
import indicator.Pending
import indicator.Processing
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class FirmwareUpdateController(
    private val firmwareUpdateDataService: FirmwareUpdateDataService
) {

    companion object {
        /**
         * Shared by every instance.
         */
        private val log = LoggerFactory.getLogger(FirmwareUpdateController::class.java)
    }

    /**
     * The firmware screen's state of this update, again each time the firmware table or the
     * manager's cancel changes: its header with the download's progress, its description, and the
     * mapper's error and actions; [autoUpdate] asks the screen to start the update.
     */
    operator fun invoke(update: Update.Firmware, autoUpdate: Boolean = false): Flow<FirmwareState> {
        // The injected service must be a FirmwareUpdateManager; otherwise this cast throws
        // ClassCastException as soon as invoke is called.
        val manager = firmwareUpdateDataService as FirmwareUpdateManager
        // combine emits nothing until both flows have emitted once, then recomputes the state
        // whenever either emits.
        return combine(manager.getCatalogRepository().database.observeAll(), manager.installingState) { rows, cancelling ->
            val (own, others) = rows.partition { it.bundleId == update.bundleId && it.versionName == update.versionName }
            // A row matches only if both bundleId and versionName are equal, so the same bundle at
            // another version counts among the others. With no matching row, the status carried by
            // the update is used.
            val status = own.firstOrNull()?.updateStatus ?: update.status
            // Another firmware whose download or install is under way.
            val updateInProgress = others.any {
                val other = it.updateStatus
                // Any Download status other than Failed or RebootRequired marks another update as
                // busy.
                other is Status.Download && other !is Status.Download.Failed && other !is Status.Download.RebootRequired
            }
            val state = FirmwareUpdateStateMapper(update, this).map(status, updateInProgress, cancelling)
            val progress = when (state) {
                is DownloadInProgress -> Downloading(R.string.download_in_progress_label, state.progress)
                is DownloadPending -> Pending(R.string.download_pending)
                is FinalizingUpdateStatus -> Processing(R.string.installation_in_progress_label)
                else -> Idle
            }
            @Suppress("UNCHECKED_CAST")
            Loaded(
                HeaderInfo(update.firmwareName, "${update.versionName} • ${update.releaseDate}", update.iconDownloadInfo?.uri, progress),
                update.longDescription ?: update.shortDescription, (state as? Failed)?.errorMessage,
                state.getActions() as List<Action>, autoUpdate, update.versionName, update.bundleId,
            )
        }
    }
}
