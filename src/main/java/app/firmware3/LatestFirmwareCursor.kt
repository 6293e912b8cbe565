/*
 * Builds a one-row cursor describing the newest firmware the update manager reports as updatable.
 * Candidates are narrowed to those whose bundleId equals the manager's log tag, and the highest
 * versionCode wins; the row pairs that entry's version name with an upgrade type drawn from all
 * updatable entries.
 */
package app.firmware3

import android.database.MatrixCursor
import app.appupdates2.FirmwareUpdateManager
import com.dalrera.androidtv.appsUpdateManager.app.provider.firmware.FirmwareContract
import com.dalrera.androidtv.appsUpdateManager.app.provider.firmware.FirmwareUpdateContentProvider
import app.firmware.db.toFirmware
import com.dalrera.androidtv.appsUpdateManager.repository.update.model.UpdateMode

class LatestFirmwareCursor(private val provider: FirmwareUpdateContentProvider){

    suspend fun query(): MatrixCursor? {
        val firmwareUpdateManager = provider.repositoryLazy.value as FirmwareUpdateManager?
        val updatableFirmware = firmwareUpdateManager?.collectUpdatableFirmware()
        val latestFirmware= updatableFirmware?.filter { it.bundleId == firmwareUpdateManager?.logTag }?.maxByOrNull { it.versionCode }
        return latestFirmware?.let { _latestFirmware ->
            val type = updatableFirmware?.minByOrNull { it.upgradeType }?.upgradeType?: UpdateMode.Recommended
            val latestSoftwareCursor = MatrixCursor(FirmwareContract.FirmwareConstants.FIRMWARE_COLUMN, 1)
            latestSoftwareCursor.addRow(arrayOf<Any?>(
                _latestFirmware.versionName, type
            ))
            latestSoftwareCursor
        }
    }
}
