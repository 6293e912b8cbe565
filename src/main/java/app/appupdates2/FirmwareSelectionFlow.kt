/*
 * Picks at most one firmware update for an application from the update catalog and emits it to a
 * flow collector. collect loads every catalog update through the manager's catalog repository and
 * converts each one with toFirmware. It keeps only entries that pass the bundle, action, release
 * window, device, operator and version filters. It then emits the entry whose versionName equals
 * targetVersion, or else the one with the highest versionCode, or null when nothing passes.
 */
package app.appupdates2

import app.firmware.db.toFirmware
import app.device3.UserInfo

import com.dalrera.androidtv.appsUpdateManager.repository.update.model.Action
import com.dalrera.androidtv.appsUpdateManager.repository.update.model.Update
import com.dalrera.androidtv.appsUpdateManager.ui.AppUpdatesCatalogActivity

import kotlinx.coroutines.flow.FlowCollector

class FirmwareSelectionFlow(
    val targetVersion: String?,
    val manager: FirmwareUpdateManager,
    val applicationId: String?,
) {
    suspend fun collect(
        collector: FlowCollector<Update.Firmware?>,
    ) {

        // Action.None is accepted only when a specific version is requested, so a version that
        // needs no action can still be chosen by name; without a target only actionable updates
        // qualify.
        val rules = if (targetVersion == null) listOf(
            Action.ForceInstall,
            Action.Install,
            Action.ForceUpdate,
            Action.Update
        ) else listOf(
            Action.ForceInstall,
            Action.Install,
            Action.ForceUpdate,
            Action.Update,
            Action.None
        )

        val target = FirmwareUpdateManager.NONE

        // The bundle id falls back to manager.logTag when applicationId is null.
        // buildFirmwareVersionInfo() is called twice for each firmware, once for the device
        // exclusion check and once for the installed firmware version.
        val firmwares = manager.getCatalogRepository().getAllUpdates()
            .map { it.toFirmware() }.filter { firmware ->
                firmware.bundleId == (applicationId ?: manager.logTag) && // filter Apk name
                        rules.contains(firmware.rules.toAction()) &&   // filter by Actions
                        !firmware.isOutsideReleaseWindow() && // filter by release windows
                        !firmware.isExcludedByDevice(manager.updateStore.buildFirmwareVersionInfo()) && // filter by client version
                        !firmware.isExcludedByUser(UserInfo(AppUpdatesCatalogActivity.operator)) && // filter by operator
                        firmware.isNewerThanFirmware(manager.updateStore.buildFirmwareVersionInfo().deviceFirmwareVersion) // filter by package version
            }

        // For example, if the filtered versionCodes are 3 and 7 and no versionName matches
        // targetVersion, the code 7 entry is emitted.
        collector.emit(
            firmwares.firstOrNull { it.versionName == targetVersion } ?: firmwares.maxByOrNull { it.versionCode })
    }
}
