/*
 * Reads, replaces and clears rows of the app_updates table through Room connections, turning each
 * row into an AppUpdateEntity with its nested Rules. Reads look up columns by name and decode text
 * columns with the shared parser objects, while inserts go through the insert adapter inside a
 * writable transaction. getAll closes its own prepared statement in a finally block, and deleteAll
 * closes its statement with use.
 */
package app.database.dao

import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import app.update.entity.AppUpdateEntity
import com.dalrera.androidtv.appsUpdateManager.repository.update.model.Rules
import app.update.json.ActionConverter
import app.update.json.DeviceModelFilterParser
import app.update.json.DownloadInfoJson
import app.update.json.RegexFilterJson
import app.update.json.RequiredAppsFilterParser
import app.update.json.ValueParser
import update.room.UpdateEntityInsertAdapter

/**
 * Holds the database, an insert adapter bound to this container and the helper objects it uses.
 */
class DaoContainer(
    val database: RoomDatabase
) {

    /**
     * Built with this container while the parser fields below are still unset, so the adapter must
     * not read them in its own constructor.
     */
    val invalidationHelper: UpdateEntityInsertAdapter =
            UpdateEntityInsertAdapter(this, 1)

    /**
     * Each of these refers to a singleton object, so every container shares the same parser
     * instances.
     */
    val downloadInfoJson: DownloadInfoJson = DownloadInfoJson
    val valueParser: ValueParser = ValueParser
    val actionConverter: ActionConverter = ActionConverter
    val regexFilterJson: RegexFilterJson = RegexFilterJson
    val requiredAppsFilterParser: RequiredAppsFilterParser = RequiredAppsFilterParser
    val deviceModelFilterParser: DeviceModelFilterParser = DeviceModelFilterParser

    /**
     * Every stored app update, read outside a transaction.
     */
    suspend fun getAll(): List<AppUpdateEntity> = performSuspending(database, true, false) { connection ->
        val statement = connection.prepare("SELECT * FROM app_updates")
        try {
            val result = ArrayList<AppUpdateEntity>()
            while (statement.step()) {
                // Looks up the column by name, throwing if the query result lacks it, and maps SQL
                // NULL to null; the !! calls below then throw for a NULL in a required column.
                fun text(column: String): String? =
                    getColumnIndexOrThrow(statement, column).let { if (statement.isNull(it)) null else statement.getText(it) }
                // notify is stored as an integer, so any nonzero value reads as true and 0 reads
                // as false.
                fun number(column: String): Long = statement.getLong(getColumnIndexOrThrow(statement, column))
                // The arguments are positional, so their order must follow the Rules constructor.
                val rules = Rules(
                    valueParser.fromValue(text("mode")!!),
                    actionConverter.fromString(text("outOfBoxExperienceAction")!!),
                    actionConverter.fromString(text("runtimeAction")!!),
                    number("notify") != 0L,
                    number("minHour").toInt(),
                    number("maxHour").toInt(),
                    text("startDateTime"),
                    text("endDateTime"),
                    regexFilterJson.fromJson(text("operators")),
                    requiredAppsFilterParser.parseRequiredAppsFilters(text("requiredAppsFilter")),
                    deviceModelFilterParser.parseDeviceModelFilters(text("deviceModelFilter")),
                    regexFilterJson.fromJson(text("serialNumberWhiteList")),
                    regexFilterJson.fromJson(text("serialNumberBlackList")),
                    regexFilterJson.fromJson(text("macAddressWhiteList")),
                    regexFilterJson.fromJson(text("macAddressBlackList")),
                )
                // The id column is read as text and then parsed, so "42" becomes 42L and a NULL id
                // stays null.
                result.add(
                    AppUpdateEntity(
                        text("id")?.toLong(), text("app_name")!!, text("bundle_id")!!, number("version_code"),
                        text("version_name")!!, text("short_description")!!, text("long_description"),
                        text("update_description"), text("release_note_uri"), text("release_note_date")!!,
                        downloadInfoJson.fromJson(text("apk_download_info")),
                        downloadInfoJson.fromJson(text("icon_download_info")), rules,
                    )
                )
            }
            result
        } finally {
            // Runs even when a !! or a parser call throws partway through a row, so the statement
            // is closed on every path.
            statement.close()
        }
    }

    /**
     * Rows with the same id are replaced; a null id gives a new row.
     */
    suspend fun insertAll(entities: List<AppUpdateEntity>) = performSuspending(database, false, true) { connection ->
        invalidationHelper.insert(connection, entities)
    }

    /**
     * Runs in a writable transaction; a single step executes the delete, and use closes the
     * statement afterwards.
     */
    suspend fun deleteAll() = performSuspending(database, false, true) { connection ->
        connection.prepare("DELETE FROM app_updates").use { it.step() }
    }
}
