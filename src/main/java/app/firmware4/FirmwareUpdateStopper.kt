/*
 * Ends a firmware update run in a fixed order: it logs an analytics event, detaches the worker's
 * helper from the OtaState listeners, cancels the update through the data service, and finally
 * writes a closing status through the DAO. The status is written only when both the firmware name
 * and version are known.
 */
package app.firmware4

import app.appupdates2.FirmwareUpdateDataService
import app.firmware.db.FirmwareUpdateDao
import app.ota.callback.OtaState
import app.update2.UpdateErrorCode
import com.dalrera.androidtv.appsUpdateManager.app.worker.firmware.FirmwareUpdateWorker
import com.dalrera.androidtv.appsUpdateManager.repository.firmware.model.Status

class FirmwareUpdateStopper(
    private val success: Boolean,
    private val worker: FirmwareUpdateWorker
) {
    suspend fun stop() {
        // A true success logs a "firmware_update" event with action "cancelled"; false logs a
        // "firmware_update_worker_stopped" event instead.
        if (success) {
            worker.analytics.logEvent(
                "firmware_update",
                "cancelled",
                "${worker.firmwareVersion} - ${worker.firmwareName}",
                worker.buildCustomStrings()
            )
        } else {
            worker.analytics.logEvent(
                "firmware_update_worker_stopped",
                "${worker.firmwareVersion} - ${worker.firmwareName}",
                properties = worker.buildCustomStrings()
            )
        }

        // helper is null when FirmwareUpdateObserver returned early before creating a task, and
        // then no listener is removed.
        worker.helper?.also { helper ->
            val state = worker.settingsStore.value as OtaState
            state.listeners.remove(helper)
        }

        val dataService = worker.clockProvider.value as FirmwareUpdateDataService
        dataService.cancelUpdate(worker.firmwareName, worker.firmwareVersion)

        val currentFirmware = worker.firmwareName
        val currentVersion = worker.firmwareVersion

        // The cancel call above runs even with null name or version, but the stored status needs
        // both to find its record.
        if (currentFirmware != null && currentVersion != null) {
            // True success resets the record to Available; false marks it Download.Failed with the
            // generic error code.
            val errorLabels = if (success) Status.Available else Status.Download.Failed(
                UpdateErrorCode.GenericError.code
            )

            val repo = worker.repository.value as FirmwareUpdateDao

            repo.updateStatus(currentFirmware, currentVersion, errorLabels)
        }
    }
}
