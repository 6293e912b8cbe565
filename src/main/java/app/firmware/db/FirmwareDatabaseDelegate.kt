/*
 * Describes to Room how to create, drop, open and check the single firmware_update_table on a
 * SQLite connection. The constructor passes schema version 3 and two hash strings to
 * RoomOpenDelegate. The first of these strings is also what createAllTables writes into
 * room_master_table, so a later open can compare the stored value with the expected one. Room
 * calls createAllTables on a new database and onPreMigrate and onPostMigrate around migrations. It
 * calls onValidateSchema to check the live table against the expected column list, and onOpen once
 * the connection is usable.
 */
package app.firmware.db

import androidx.room.RoomOpenDelegate
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Column
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

import com.dalrera.androidtv.appsUpdateManager.repository.firmware.database.FirmwareUpdateDataBase_Impl

/**
 * Keeps the database implementation so that onOpen can start its invalidation tracker; Room
 * compares version 3 with the version stored in the file to decide whether migrations run.
 */
class FirmwareDatabaseDelegate(
    val database: FirmwareUpdateDataBase_Impl
) : RoomOpenDelegate(
    3,
    "0c1d449bee98819b06bb2a8c50e52783",
    "88ea04ed5dc931471828f73884d40362",
) {
    /**
     * Every statement uses IF NOT EXISTS or OR REPLACE, so running this on a file that already has
     * these tables leaves their rows in place instead of failing.
     */
    override fun createAllTables(connection: SQLiteConnection) {
        // Only the nullable fields lack NOT NULL, and id has AUTOINCREMENT, so inserting a null id
        // makes SQLite assign a new value that never reuses one from a deleted row.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `firmware_update_table` (`id` INTEGER " +
                    "PRIMARY KEY AUTOINCREMENT, `firmware_name` TEXT NOT NULL, `bundle_id` TEXT NOT " +
                    "NULL, `version_name` TEXT NOT NULL, `version_code` INTEGER NOT NULL, " +
                    "`short_description` TEXT NOT NULL, `long_description` TEXT, " +
                    "`update_description` TEXT, `release_note_uri` TEXT, `release_date` TEXT NOT " +
                    "NULL, `icon_download_info` TEXT, `update_status` TEXT, `config_url` TEXT, " +
                    "`mode` TEXT NOT NULL, `outOfBoxExperienceAction` TEXT NOT NULL, " +
                    "`runtimeAction` TEXT NOT NULL, `notify` INTEGER NOT NULL, `minHour` INTEGER " +
                    "NOT NULL, `maxHour` INTEGER NOT NULL, `startDateTime` TEXT, `endDateTime` " +
                    "TEXT, `operators` TEXT NOT NULL, `requiredAppsFilter` TEXT NOT NULL, " +
                    "`deviceModelFilter` TEXT NOT NULL, `serialNumberWhiteList` TEXT NOT NULL, " +
                    "`serialNumberBlackList` TEXT NOT NULL, `macAddressWhiteList` TEXT NOT NULL, " +
                    "`macAddressBlackList` TEXT NOT NULL)"
        )
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY," +
                    "identity_hash TEXT)"
        )
        // Writes one row under a fixed id, so repeated runs replace that row instead of adding
        // rows; the stored text equals the first hash given to the constructor.
        connection.execSQL(
            "INSERT OR REPLACE INTO room_master_table (id,identity_hash)" +
                    " VALUES(42, '0c1d449bee98819b06bb2a8c50e52783')"
        )
    }

    /**
     * Drops only the firmware table; room_master_table stays, and its row is overwritten by the
     * next createAllTables call.
     */
    override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `firmware_update_table`")
    }

    override fun onCreate(connection: SQLiteConnection) {
    }

    /**
     * Passes the opened connection to the database so that change tracking for its tables can
     * start working.
     */
    override fun onOpen(connection: SQLiteConnection) {
        val counter = FirmwareUpdateDataBase_Impl.counter
        database.initInvalidationTracker(connection)
    }

    /**
     * Calls Room's helper that removes full-text-search sync triggers before tables are changed;
     * this schema declares no full-text tables.
     */
    override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
    }

    override fun onPostMigrate(connection: SQLiteConnection) {
    }

    /**
     * Builds the expected shape of firmware_update_table, reads the actual shape with
     * TableInfo.read and compares the two for equality. A difference in any column's name, type,
     * NOT NULL flag or primary-key position gives a failed result whose message prints both
     * shapes.
     */
    override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        // Each Column gives the name, declared type, NOT NULL flag, primary-key position (0 for
        // none), default value (none here) and the source of the definition.
        val _columnsFirmwareUpdateTable: MutableMap<String, Column> = LinkedHashMap()
        // id is the only column with primary-key position 1, and it is not NOT NULL because the
        // entity's id is a nullable Long.
        _columnsFirmwareUpdateTable.put(
            "id",
            Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY)
        )
        _columnsFirmwareUpdateTable.put(
            "firmware_name",
            Column("firmware_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        )
        _columnsFirmwareUpdateTable.put(
            "bundle_id",
            Column("bundle_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        )
        _columnsFirmwareUpdateTable.put(
            "version_name",
            Column("version_name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        )
        _columnsFirmwareUpdateTable.put(
            "version_code",
            Column("version_code", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        )
        _columnsFirmwareUpdateTable.put(
            "short_description",
            Column("short_description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        )
        _columnsFirmwareUpdateTable.put(
            "long_description",
            Column("long_description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY)
        )
        _columnsFirmwareUpdateTable.put(
            "update_description",
            Column("update_description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY)
        )
        _columnsFirmwareUpdateTable.put(
            "release_note_uri",
            Column("release_note_uri", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY)
        )
        _columnsFirmwareUpdateTable.put(
            "release_date",
            Column("release_date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        )
        // icon_download_info and update_status hold DownloadInfo and Status objects but are
        // expected as TEXT, matching the CREATE TABLE statement.
        _columnsFirmwareUpdateTable.put(
            "icon_download_info",
            Column("icon_download_info", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY)
        )
        _columnsFirmwareUpdateTable.put(
            "update_status",
            Column("update_status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY)
        )
        _columnsFirmwareUpdateTable.put(
            "config_url",
            Column("config_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY)
        )
        // The columns from mode down to macAddressBlackList have no field of their own in the
        // entity, so they come from the embedded Rules without a name prefix.
        _columnsFirmwareUpdateTable.put(
            "mode",
            Column("mode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        )
        _columnsFirmwareUpdateTable.put(
            "outOfBoxExperienceAction", TableInfo.Column(
                "outOfBoxExperienceAction",
                "TEXT",
                true,
                0,
                null,
                TableInfo.CREATED_FROM_ENTITY
            )
        )
        _columnsFirmwareUpdateTable.put(
            "runtimeAction", TableInfo.Column(
                "runtimeAction",
                "TEXT",
                true,
                0,
                null,
                TableInfo.CREATED_FROM_ENTITY
            )
        )
        // notify, minHour and maxHour must be INTEGER NOT NULL; a file where any of them allows
        // NULL fails the comparison.
        _columnsFirmwareUpdateTable.put(
            "notify", TableInfo.Column(
                "notify",
                "INTEGER",
                true,
                0,
                null,
                TableInfo.CREATED_FROM_ENTITY
            )
        )
        _columnsFirmwareUpdateTable.put(
            "minHour", TableInfo.Column(
                "minHour",
                "INTEGER",
                true,
                0,
                null,
                TableInfo.CREATED_FROM_ENTITY
            )
        )
        _columnsFirmwareUpdateTable.put(
            "maxHour", TableInfo.Column(
                "maxHour",
                "INTEGER",
                true,
                0,
                null,
                TableInfo.CREATED_FROM_ENTITY
            )
        )
        // startDateTime and endDateTime are the only columns from Rules that may be null.
        _columnsFirmwareUpdateTable.put(
            "startDateTime",
            Column("startDateTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY)
        )
        _columnsFirmwareUpdateTable.put(
            "endDateTime",
            Column("endDateTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY)
        )
        _columnsFirmwareUpdateTable.put(
            "operators",
            Column("operators", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        )
        _columnsFirmwareUpdateTable.put(
            "requiredAppsFilter",
            Column("requiredAppsFilter", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        )
        _columnsFirmwareUpdateTable.put(
            "deviceModelFilter",
            Column("deviceModelFilter", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        )
        _columnsFirmwareUpdateTable.put(
            "serialNumberWhiteList",
            Column("serialNumberWhiteList", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        )
        _columnsFirmwareUpdateTable.put(
            "serialNumberBlackList",
            Column("serialNumberBlackList", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        )
        _columnsFirmwareUpdateTable.put(
            "macAddressWhiteList",
            Column("macAddressWhiteList", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
        )
        _columnsFirmwareUpdateTable.put(
            "macAddressBlackList", Column(
                "macAddressBlackList",
                "TEXT",
                true,
                0,
                null,
                TableInfo.CREATED_FROM_ENTITY
            )
        )
        // Both sets stay empty because the table declares no foreign keys or indices.
        val _foreignKeysFirmwareUpdateTable: MutableSet<TableInfo.ForeignKey> = LinkedHashSet()
        val _indicesFirmwareUpdateTable: MutableSet<TableInfo.Index> = LinkedHashSet()
        val _infoFirmwareUpdateTable = TableInfo(
            "firmware_update_table", _columnsFirmwareUpdateTable,
            _foreignKeysFirmwareUpdateTable, _indicesFirmwareUpdateTable
        )
        val _existingFirmwareUpdateTable: TableInfo =
            TableInfo.read(connection, "firmware_update_table")
        // For example, if an older file stored version_code as TEXT, the read Column differs in
        // type, so equality fails and the result carries false.
        if (_infoFirmwareUpdateTable != _existingFirmwareUpdateTable) {
            return RoomOpenDelegate.ValidationResult(
                false,
                "firmware_update_table(com.dalrera.androidtv.appsUpdateManager.repository.firmware.database.FirmwareUpdateEntity).\n Expected:\n" +
                        "$_infoFirmwareUpdateTable\n Found:\n$_existingFirmwareUpdateTable"
            )
        }
        // The null message means there is nothing to report.
        return RoomOpenDelegate.ValidationResult(true, null)
    }
}
