/*
 * Looks up one firmware row by id through the provider's DAO and returns it as a single-row
 * cursor, or null when no row matches.
 */
package app.firmware3

import android.database.MatrixCursor
import com.dalrera.androidtv.appsUpdateManager.app.provider.firmware.FirmwareContract
import com.dalrera.androidtv.appsUpdateManager.app.provider.firmware.FirmwareUpdateContentProvider
import app.firmware.db.toFirmware

class FirmwareByIdQuery(private val provider: FirmwareUpdateContentProvider, private val firmwareId: Long){

    suspend fun query(): MatrixCursor? {
        val firmwareEntity = provider.firmwareUpdateDao.getFirmwareById(firmwareId)
        return if (firmwareEntity == null) {
            null
        } else {
            firmwareEntity.let { firmware ->
                val matrixCursor = MatrixCursor(FirmwareContract.FirmwareConstants.FIRMWARE_COLUMN, 1)
                // Row values must follow the order of FIRMWARE_COLUMN: the version name first,
                // then the upgrade type taken from the converted model.
                matrixCursor.addRow(arrayOf<Any?>(firmware.versionName, firmware.toFirmware().upgradeType))
                matrixCursor
            }
        }
    }
}
