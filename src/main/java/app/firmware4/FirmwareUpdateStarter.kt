package app.firmware4

import app.ota.check.OtaCheck
import app.ota.check.OtaCheckBlock
import com.dalrera.androidtv.appsUpdateManager.app.worker.firmware.FirmwareUpdateWorker

/**
 * Runs the OTA check block of the worker's OTA check component.
 */
class FirmwareUpdateStarter(
    private val worker: FirmwareUpdateWorker
) {

    suspend fun start() {
        // Throws ClassCastException if otaCheck holds anything other than an OtaCheck.
        val state = worker.otaCheck.value as OtaCheck

        // The block gets the current OtaCheck state.
        OtaCheckBlock(state)()
    }
}
