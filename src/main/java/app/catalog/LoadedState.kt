/*
 * The catalog state once data is present: firmware updates plus apps split into update, install
 * and up-to-date lists.
 */
package app.catalog

import app.firmware.ui.FirmwareUiModel
import app.model.Application as AppItem

 data class Loaded(
        val firmwareUpdates: List<FirmwareUiModel>,
        val appsToUpdate: List<AppItem>,
        val appsToInstall: List<AppItem>,
        val appsUpToDate: List<AppItem>,
    ) : AppCatalogUiState()
