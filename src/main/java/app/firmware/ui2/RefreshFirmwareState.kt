/*
 * Installs the given bundle and version by casting the view model's data service to
 * FirmwareUpdateManager.
 */
package app.firmware.ui2

import app.appupdates2.FirmwareUpdateManager

class RefreshFirmwareState(
    private val viewModel: FirmwareUpdateViewModel,
    private val version: String,
    private val bundleId: String
) {
    suspend operator fun invoke() {
        (viewModel.firmwareUpdateDataService as FirmwareUpdateManager).installFirmware(bundleId, version)
    }
}
