package app.appupdates2

import com.dalrera.androidtv.appsUpdateManager.repository.update.model.Update
import kotlinx.coroutines.flow.Flow

/**
 * Finds, downloads and applies the firmware updates of the box.
 */
interface FirmwareUpdateDataService {
    suspend fun installFirmware(id: String?, version: String?)

    suspend fun cancelUpdate(id: String?, version: String?)

    suspend fun collectUpdatableFirmware(): List<Update.Firmware>

    fun createUpdateFlow(id: String?, version: String?): Flow<Update.Firmware>

    /** The firmware to offer: [version] of [bundleId] (the box's firmware when null), else the newest; null when none. */
    fun getFirmwareUpdate(version: String?, bundleId: String?): Flow<Update.Firmware?>
}
