/*
 * Reads, clears and writes the stored configuration through Room. getConfiguration maps the first
 * row of the configuration table to a ConfigurationEntity and decodes the download info with the
 * shared downloadInfoJson. insertConfiguration passes the entity to adapter 0 of
 * UpdateEntityInsertAdapter, which casts this object back as its owner to use that same converter
 * for writing.
 */
package update.room

import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import app.configuration.ConfigurationEntity
import app.update.json.DownloadInfoJson

class UpdateDaoImpl(__db: RoomDatabase) {
    /**
     * The insert adapter also reads this converter, so the JSON written by insertConfiguration is
     * parsed back by the same object in getConfiguration.
     */
    val downloadInfoJson: DownloadInfoJson = DownloadInfoJson

    val db: RoomDatabase = __db

    // Insert adapter for the `configuration` table
    val insertAdapterOfConfiguration: UpdateEntityInsertAdapter = UpdateEntityInsertAdapter(this, 0)

    /**
     * The stored configuration, null when there is none.
     */
    suspend fun getConfiguration(): ConfigurationEntity? = performSuspending(db, true, false) { connection ->
        val statement = connection.prepare("SELECT * FROM configuration LIMIT 1")
        // The first flag of performSuspending marks this as read-only and the second means no
        // transaction is opened, unlike the two writes below.
        try {
            // step returns false on an empty table, which gives the null result; when rows exist,
            // only the first is mapped.
            if (statement.step()) {
                // Resolves each index by column name and throws if the column is absent, so the
                // mapping does not depend on the column order of SELECT *.
                fun column(name: String) = getColumnIndexOrThrow(statement, name)
                // A null from fromJson makes !! throw NullPointerException. The stored long for
                // the loop interval is narrowed with toInt, the reverse of the toLong in the
                // adapter's bind.
                ConfigurationEntity(
                    statement.getText(column("app_name")),
                    statement.getText(column("bundle_id")),
                    statement.getLong(column("version_code")),
                    statement.getText(column("version_name")),
                    statement.getText(column("short_description")),
                    downloadInfoJson.fromJson(statement.getText(column("apk_download_info")))!!,
                    statement.getText(column("configuration_uri")),
                    statement.getLong(column("application_management_loop_interval")).toInt(),
                )
            } else {
                null
            }
        } finally {
            // The statement is closed in finally, so it is released whether a row was found, none
            // was found, or the mapping threw.
            statement.close()
        }
    }

    /**
     * Runs as a write inside a transaction and deletes every row. The table stays empty until
     * insertConfiguration is called.
     */
    suspend fun clearConfiguration() = performSuspending(db, false, true) { connection ->
        connection.prepare("DELETE FROM configuration").use { it.step() }
    }

    suspend fun insertConfiguration(configuration: ConfigurationEntity) = performSuspending(db, false, true) { connection ->
        insertAdapterOfConfiguration.insert(connection, configuration)
    }
}
