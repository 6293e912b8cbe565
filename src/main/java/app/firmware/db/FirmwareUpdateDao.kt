/*
 * Reads and writes firmware_update_table through Room's connection helpers: each query is a
 * function that gets an SQLiteConnection, and the helper decides whether access is read-only and
 * whether a transaction wraps it. Row-to-entity mapping lives in FirmwareUpdateQuery2, which reads
 * the converter objects held as fields here, so reads and writes share one set of converters.
 * Reads run read-only and without a transaction, while writes open a transaction.
 */
package app.firmware.db

import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import kotlinx.coroutines.flow.Flow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import app.storage.dao.ConnectionAction

import com.dalrera.androidtv.appsUpdateManager.repository.firmware.model.Status

import app.update.json.ActionConverter
import app.update.json.DeviceModelFilterParser
import app.update.json.DownloadInfoJson
import app.update.json.RegexFilterJson
import app.update.json.RequiredAppsFilterParser
import app.update.json.ValueParser
import app.firmware2.StatusJson
import update.room.UpdateEntityInsertAdapter

class FirmwareUpdateDao(__db: RoomDatabase) {
    val downloadInfoJson: DownloadInfoJson = DownloadInfoJson
    val statusJson: StatusJson = StatusJson
    val valueParser: ValueParser = ValueParser
    val actionConverter: ActionConverter = ActionConverter
    val regexFilterJson: RegexFilterJson = RegexFilterJson
    val requiredAppsFilterParser: RequiredAppsFilterParser = RequiredAppsFilterParser
    val deviceModelFilterParser: DeviceModelFilterParser = DeviceModelFilterParser
    val __db: RoomDatabase = __db
    val __insertAdapterOfFirmwareUpdateEntity: UpdateEntityInsertAdapter = UpdateEntityInsertAdapter(this, 5)

    suspend fun getSortedUpdates(): List<FirmwareUpdateEntity> {
        // Any kind other than 0 takes the query's ORDER BY version_code branch, so the list comes
        // back in ascending version code.
        val query = FirmwareUpdateQuery2(this, 1)
        return performSuspending(__db, true, false, query)
    }

    /**
     * The parameters come as bundleId then version, but the SQL binds status, version and bundleId
     * in that order. getVersion takes version first, so callers must watch the order.
     */
    fun updateStatus(bundleId: String, version: String, status: Status) {
        val updateStatusBlock = { connection: SQLiteConnection ->
            val statement = connection.prepare(
                "UPDATE firmware_update_table SET update_status = ? WHERE version_name = ? AND bundle_id = ?"
            )
            try {
                val statusText = statusJson.toJson(status)
                // A null from the converter stores SQL NULL in update_status instead of text.
                if (statusText == null) statement.bindNull(1) else statement.bindText(1, statusText)
                statement.bindText(2, version)
                statement.bindText(3, bundleId)
                // One step runs the UPDATE. When no row matches both version and bundle, nothing
                // changes and no error is raised.
                statement.step()
            } finally {
                statement.close()
            }
        }
        // This call is not read-only and runs inside a transaction. Unlike the other methods it is
        // not suspend, so it blocks the calling thread until the write is done.
        performBlocking(__db, false, true, updateStatusBlock)
    }

    suspend fun getAll(): List<FirmwareUpdateEntity> = performSuspending(__db, true, false, FirmwareUpdateQuery2(this, 0))

    /** Every firmware row, again each time the table changes. */
    fun observeAll(): Flow<List<FirmwareUpdateEntity>> = createFlow(__db, false, arrayOf("firmware_update_table"), FirmwareUpdateQuery2(this, 0))

    /**
     * Rows with the same id are replaced; a null id gives a new row.
     */
    suspend fun insertAll(entities: List<FirmwareUpdateEntity>) = performSuspending(__db, false, true) { connection ->
        __insertAdapterOfFirmwareUpdateEntity.insert(connection, entities)
    }

    /**
     * Removes every row in one transaction, and use closes the statement even if step throws.
     */
    suspend fun deleteAll() = performSuspending(__db, false, true) { connection ->
        connection.prepare("DELETE FROM firmware_update_table").use { it.step() }
    }

    /** The firmware row of this id, or null. */
    suspend fun getFirmwareById(id: Long): FirmwareUpdateEntity? =
        performSuspending(__db, true, false, ConnectionAction(this, 1, id)) as FirmwareUpdateEntity?

    /** The firmware of this bundle at this version, or null. */
    suspend fun getVersion(version: String, bundleId: String): FirmwareUpdateEntity? =
        performSuspending(__db, true, false, FirmwareUpdateQuery(version, bundleId, this, 0))
}
