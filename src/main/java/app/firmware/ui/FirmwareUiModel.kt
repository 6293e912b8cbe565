/*
 * Holds what a firmware screen shows for one update, together with its download-and-install state.
 */
package app.firmware.ui

import state.DownloadAndInstallState

data class FirmwareUiModel(
    val bundleId: String,
    val name: String,
    val version: String,
    val description: String,
    val imageUrl: String?,
    val downloadAndInstallState: DownloadAndInstallState,
)
