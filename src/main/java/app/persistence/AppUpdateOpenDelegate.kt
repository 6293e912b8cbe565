/*
 * Tells Room how to create, drop, open and validate the version-6 schema of two tables,
 * app_updates and key_value. Room calls createAllTables for a new database, dropAllTables on a
 * destructive migration, and onValidateSchema to compare the tables on disk with the expected
 * layout. The hash written into room_master_table must equal the identityHash given to the
 * constructor. The SQL in createAllTables and the column maps in onValidateSchema describe the
 * same tables, so a change to one needs the same change in the other.
 */
package app.persistence

import androidx.room.RoomOpenDelegate
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import com.dalrera.androidtv.appsUpdateManager.repository.update.database.AppUpdateDataBase_Impl

/**
 * The version and both hashes identify this schema to Room. In this class, database is used only
 * to start its invalidation tracker in onOpen.
 */
class AppUpdateOpenDelegate(val database: AppUpdateDataBase_Impl) : RoomOpenDelegate(
    version = 6, identityHash = "737abd5b89e49249861095004060c4d8",
    legacyIdentityHash = "79d4514550e115b10bf36988f520e950"
) {
    /**
     * IF NOT EXISTS turns each CREATE into a no-op when the table is already present, so running
     * this again neither fails nor wipes rows.
     */
    public override fun createAllTables(connection: SQLiteConnection) {
        // id is AUTOINCREMENT with no NOT NULL, which is why the validator expects notNull=false
        // and primaryKeyPosition 1. Columns such as long_description, apk_download_info and
        // startDateTime may hold NULL, and all other columns are NOT NULL.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `app_updates` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `app_name` TEXT NOT NULL, `bundle_id` TEXT NOT NULL, `version_code` INTEGER NOT NULL, `version_name` TEXT NOT NULL, `short_description` TEXT NOT NULL, `long_description` TEXT, `update_description` TEXT, `release_note_uri` TEXT, `release_note_date` TEXT NOT NULL, `apk_download_info` TEXT, `icon_download_info` TEXT, `mode` TEXT NOT NULL, `outOfBoxExperienceAction` TEXT NOT NULL, `runtimeAction` TEXT NOT NULL, `notify` INTEGER NOT NULL, `minHour` INTEGER NOT NULL, `maxHour` INTEGER NOT NULL, `startDateTime` TEXT, `endDateTime` TEXT, `operators` TEXT NOT NULL, `requiredAppsFilter` TEXT NOT NULL, `deviceModelFilter` TEXT NOT NULL, `serialNumberWhiteList` TEXT NOT NULL, `serialNumberBlackList` TEXT NOT NULL, `macAddressWhiteList` TEXT NOT NULL, `macAddressBlackList` TEXT NOT NULL)")
        // key is the single-column primary key, so a second row with an existing key conflicts
        // instead of being added as a duplicate.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `key_value` (`key` TEXT NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`key`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE on the fixed id 42 keeps exactly one row, and the hash stored there
        // must match the identityHash passed to the constructor above.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '737abd5b89e49249861095004060c4d8')")
    }

    /**
     * Drops only the two entity tables and leaves room_master_table in place.
     */
    public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `app_updates`")
        connection.execSQL("DROP TABLE IF EXISTS `key_value`")
    }

    public override fun onCreate(connection: SQLiteConnection) {
    }

    public override fun onOpen(connection: SQLiteConnection) {
        // Starts the database's change tracking on this connection, so observers of these tables
        // can be told about writes.
        database.initInvalidationTracker(connection)
    }

    public override fun onPreMigrate(connection: SQLiteConnection) {
        // Removes full-text-search sync triggers before the migration steps run.
        dropFtsSyncTriggers(connection)
    }

    public override fun onPostMigrate(connection: SQLiteConnection) {
    }

    /**
     * Builds the expected TableInfo for each table and compares it with the TableInfo read from
     * the connection, returning at the first mismatch. key_value is checked only when app_updates
     * matches.
     */
    public override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        // primaryKeyPosition 1 marks the first column of the primary key and 0 marks a column
        // outside it, and notNull mirrors the NOT NULL flags in createAllTables. For example, if
        // the table on a device lacks macAddressBlackList, the column map read from it has no such
        // entry, equals fails, and the message below shows both layouts.
        val _columnsAppUpdates=mutableMapOf("id" to TableInfo.Column(name="id", type="INTEGER", notNull=false, primaryKeyPosition=1, defaultValue=null, createdFrom=TableInfo.CREATED_FROM_ENTITY), "app_name" to TableInfo.Column(name="app_name", type="TEXT", notNull=true, primaryKeyPosition=0, defaultValue=null, createdFrom=TableInfo.CREATED_FROM_ENTITY), "bundle_id" to TableInfo.Column(name="bundle_id", type="TEXT", notNull=true, primaryKeyPosition=0, defaultValue=null, createdFrom=TableInfo.CREATED_FROM_ENTITY), "version_code" to TableInfo.Column(name="version_code", type="INTEGER", notNull=true, primaryKeyPosition=0, defaultValue=null, createdFrom=TableInfo.CREATED_FROM_ENTITY), "version_name" to TableInfo.Column(name="version_name", type="TEXT", notNull=true, primaryKeyPosition=0, defaultValue=null, createdFrom=TableInfo.CREATED_FROM_ENTITY), "short_description" to TableInfo.Column(name="short_description", type="TEXT", notNull=true, primaryKeyPosition=0, defaultValue=null, createdFrom=TableInfo.CREATED_FROM_ENTITY), "long_description" to TableInfo.Column(name="long_description", type="TEXT", notNull=false, primaryKeyPosition=0, defaultValue=null, createdFrom=TableInfo.CREATED_FROM_ENTITY), "update_description" to TableInfo.Column(name="update_description", type="TEXT", notNull=false, primaryKeyPosition=0, defaultValue=null, createdFrom=TableInfo.CREATED_FROM_ENTITY), "release_note_uri" to TableInfo.Column(name="release_note_uri", type="TEXT", notNull=false, primaryKeyPosition=0, defaultValue=null, createdFrom=TableInfo.CREATED_FROM_ENTITY), "release_note_date" to TableInfo.Column(name="release_note_date", type="TEXT", notNull=true, primaryKeyPosition=0, defaultValue=null, createdFrom=TableInfo.CREATED_FROM_ENTITY), "apk_download_info" to TableInfo.Column(name="apk_download_info", type="TEXT", notNull=false, primaryKeyPosition=0, defaultValue=null, createdFrom=TableInfo.CREATED_FROM_ENTITY), "icon_download_info" to TableInfo.Column(name="icon_download_info", type="TEXT", notNull=false, primaryKeyPosition=0, defaultValue=null, createdFrom=TableInfo.CREATED_FROM_ENTITY), "mode" to TableInfo.Column(name="mode", type="TEXT", notNull=true, primaryKeyPosition=0, defaultValue=null, createdFrom=TableInfo.CREATED_FROM_ENTITY), "outOfBoxExperienceAction" to TableInfo.Column(name="outOfBoxExperienceAction", type="TEXT", notNull=true, primaryKeyPosition=0, defaultValue=null, createdFrom=TableInfo.CREATED_FROM_ENTITY), "runtimeAction" to TableInfo.Column(name="runtimeAction", type="TEXT", notNull=true, primaryKeyPosition=0, defaultValue=null, createdFrom=TableInfo.CREATED_FROM_ENTITY), "notify" to TableInfo.Column(name="notify", type="INTEGER", notNull=true, primaryKeyPosition=0, defaultValue=null, createdFrom=TableInfo.CREATED_FROM_ENTITY), "minHour" to TableInfo.Column(name="minHour", type="INTEGER", notNull=true, primaryKeyPosition=0, defaultValue=null, createdFrom=TableInfo.CREATED_FROM_ENTITY), "maxHour" to TableInfo.Column(name="maxHour", type="INTEGER", notNull=true, primaryKeyPosition=0, defaultValue=null, createdFrom=TableInfo.CREATED_FROM_ENTITY), "startDateTime" to TableInfo.Column(name="startDateTime", type="TEXT", notNull=false, primaryKeyPosition=0, defaultValue=null, createdFrom=TableInfo.CREATED_FROM_ENTITY), "endDateTime" to TableInfo.Column(name="endDateTime", type="TEXT", notNull=false, primaryKeyPosition=0, defaultValue=null, createdFrom=TableInfo.CREATED_FROM_ENTITY), "operators" to TableInfo.Column(name="operators", type="TEXT", notNull=true, primaryKeyPosition=0, defaultValue=null, createdFrom=TableInfo.CREATED_FROM_ENTITY), "requiredAppsFilter" to TableInfo.Column(name="requiredAppsFilter", type="TEXT", notNull=true, primaryKeyPosition=0, defaultValue=null, createdFrom=TableInfo.CREATED_FROM_ENTITY), "deviceModelFilter" to TableInfo.Column(name="deviceModelFilter", type="TEXT", notNull=true, primaryKeyPosition=0, defaultValue=null, createdFrom=TableInfo.CREATED_FROM_ENTITY), "serialNumberWhiteList" to TableInfo.Column(name="serialNumberWhiteList", type="TEXT", notNull=true, primaryKeyPosition=0, defaultValue=null, createdFrom=TableInfo.CREATED_FROM_ENTITY), "serialNumberBlackList" to TableInfo.Column(name="serialNumberBlackList", type="TEXT", notNull=true, primaryKeyPosition=0, defaultValue=null, createdFrom=TableInfo.CREATED_FROM_ENTITY), "macAddressWhiteList" to TableInfo.Column(name="macAddressWhiteList", type="TEXT", notNull=true, primaryKeyPosition=0, defaultValue=null, createdFrom=TableInfo.CREATED_FROM_ENTITY), "macAddressBlackList" to TableInfo.Column(name="macAddressBlackList", type="TEXT", notNull=true, primaryKeyPosition=0, defaultValue=null, createdFrom=TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysAppUpdates=mutableSetOf<TableInfo.ForeignKey>()
        // Both sets are empty because createAllTables declares no foreign keys or indices for
        // app_updates.
        val _indicesAppUpdates=mutableSetOf<TableInfo.Index>()
        val _infoAppUpdates=TableInfo("app_updates", _columnsAppUpdates, _foreignKeysAppUpdates, _indicesAppUpdates)
        // read takes the live schema through the connection, so it reflects whatever an earlier
        // version or migration left on disk.
        val _existingAppUpdates=read(connection, "app_updates")
        if (!_infoAppUpdates.equals(_existingAppUpdates)) {
            // The message names the table and its entity class, then prints the expected and found
            // layouts. trimMargin strips each line up to and including its pipe.
            return ValidationResult(false, """
            |app_updates(com.dalrera.androidtv.appsUpdateManager.repository.update.database.entity.AppUpdateEntity).
            | Expected:
            |${_infoAppUpdates}
            | Found:
            |${_existingAppUpdates}
            """.trimMargin())
    }
    // Runs the same check for key_value: key sits at primary-key position 1, and value is a plain
    // non-null column.
    val _columnsKeyValue=mutableMapOf("key" to TableInfo.Column(name="key", type="TEXT", notNull=true, primaryKeyPosition=1, defaultValue=null, createdFrom=TableInfo.CREATED_FROM_ENTITY), "value" to TableInfo.Column(name="value", type="TEXT", notNull=true, primaryKeyPosition=0, defaultValue=null, createdFrom=TableInfo.CREATED_FROM_ENTITY))
    val _foreignKeysKeyValue=mutableSetOf<TableInfo.ForeignKey>()
    val _indicesKeyValue=mutableSetOf<TableInfo.Index>()
    val _infoKeyValue=TableInfo("key_value", _columnsKeyValue, _foreignKeysKeyValue, _indicesKeyValue)
    val _existingKeyValue=read(connection, "key_value")
    if (!_infoKeyValue.equals(_existingKeyValue)) {
        return ValidationResult(false, """
     |key_value(com.dalrera.androidtv.appsUpdateManager.repository.keyValue.database.entity.KeyValueEntity).
     | Expected:
     |${_infoKeyValue}
     | Found:
     |${_existingKeyValue}
     """.trimMargin())
    }
    // Reached only when both tables match their expected layouts.
    return ValidationResult(true, null)
}
}
