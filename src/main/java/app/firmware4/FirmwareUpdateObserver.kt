/*
 * Starts a firmware download task and hooks it to OTA status updates, but only when the key and
 * the worker's firmware name and version are all non-null. The task is registered as an OtaState
 * listener before the status block for the key runs.
 */
package app.firmware4

import androidx.concurrent.futures.CallbackToFutureAdapter
import app.ota.callback.OtaState
import app.ota.callback.OtaStatusBlock
import com.dalrera.androidtv.appsUpdateManager.app.worker.firmware.FirmwareUpdateWorker

class FirmwareUpdateObserver(
    private val key: String?,
    private val worker: FirmwareUpdateWorker,
    private val completer: CallbackToFutureAdapter.Completer<Any?>,
) {

    suspend fun run() {
        startFirmwareDownloadIfNeeded(key)
    }

    private suspend fun startFirmwareDownloadIfNeeded(key: String?) {
        key ?: return
        val firmwareName = worker.firmwareName ?: return
        val firmwareVersion = worker.firmwareVersion ?: return

        val fdt = FirmwareDownloadTask(worker, firmwareName, firmwareVersion, completer)
        // Stored on the worker so FirmwareUpdateStopper can later remove this same task from the
        // OtaState listener list.
        worker.helper = fdt

        val state = worker.settingsStore.value as OtaState
        state.listeners.add(fdt)

        OtaStatusBlock(state, key)()
    }
}
