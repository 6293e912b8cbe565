/*
 * Answers a firmware lookup by version, where the version travels inside the projection rather
 * than a selection. It takes the first matching projection entry, reads the update manager's log
 * tag, and asks the DAO for that version under that tag, returning a one-row cursor or null.
 */
package app.firmware3

import android.database.MatrixCursor
import app.appupdates2.FirmwareUpdateManager
import com.dalrera.androidtv.appsUpdateManager.app.provider.firmware.FirmwareContract
import com.dalrera.androidtv.appsUpdateManager.app.provider.firmware.FirmwareUpdateContentProvider
import app.firmware.db.toFirmware

class FirmwareVersionQuery(private val projection: Array<String>?, private val provider: FirmwareUpdateContentProvider){

    suspend fun query(): MatrixCursor? {
        projection?.let { projection ->
            // The requested version arrives as a "version = <value>" projection entry
            val filter = projection.firstOrNull {it.startsWith("version = ")}?: return null
            val version =  filter.substringAfter("version = ")
            // A null repository yields null, while a repository of another type makes the cast
            // throw.
            val firmwareUpdateManager = provider.repositoryLazy.value as FirmwareUpdateManager? ?: return null
            val tag = firmwareUpdateManager.logTag
            val entity = provider.firmwareUpdateDao.getVersion(version, tag)
            return entity?.let { firmware ->
                val matrixCursor = MatrixCursor(FirmwareContract.FirmwareConstants.FIRMWARE_COLUMN, 1)
                matrixCursor.addRow(arrayOf<Any?>(firmware.versionName, firmware.toFirmware().upgradeType))
                matrixCursor
            }
        }
        // Reached only when the projection is null.
        return null
    }
}
