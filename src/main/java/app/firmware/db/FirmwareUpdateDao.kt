package app.firmware.db

import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending

import com.dalrera.androidtv.appsUpdateManager.repository.firmware.model.Status

import app.update.json.ActionConverter
import app.update.json.DeviceModelFilterParser
import app.update.json.DownloadInfoJson
import app.update.json.RegexFilterJson
import app.update.json.RequiredAppsFilterParser
import app.update.json.ValueParser
import app.firmware2.StatusJson
import update.room.UpdateEntityInsertAdapter

/**
 * Holds one instance of each converter. Queries built with this dao read them through it, so the
 * same instances serve every row and every call.
 */
class FirmwareUpdateDao(__db: RoomDatabase) {
    val downloadInfoConverter: DownloadInfoJson = DownloadInfoJson()
    val statusConverter: StatusJson = StatusJson()
    val modeConverter: ValueParser = ValueParser()
    val actionConverter: ActionConverter = ActionConverter()
    val regexFilterConverter: RegexFilterJson = RegexFilterJson()
    val requiredAppsConverter: RequiredAppsFilterParser = RequiredAppsFilterParser()
    val deviceModelConverter: DeviceModelFilterParser = DeviceModelFilterParser()
    val __db: RoomDatabase = __db
    val __insertAdapterOfFirmwareUpdateEntity: UpdateEntityInsertAdapter = UpdateEntityInsertAdapter(this, 5)

    suspend fun getSortedUpdates(): List<FirmwareUpdateEntity> {
        val query = FirmwareUpdateQuery2(this, 1)
        // Runs as a suspending, read-only call outside a transaction. Kind 1 gives rows ordered by
        // version_code.
        return performSuspending(__db, true, false, query)
    }

    fun updateStatus(version: String, bundleId: String, status: Status) {
        val updateStatusBlock = androidx.navigation.internal.b_2(this, status, version, bundleId, 1)
        // Runs as a write inside a transaction and blocks the calling thread until it finishes.
        performBlocking(__db, false, true, updateStatusBlock)
    }
}
