/*
 * Creates, drops, opens and validates the SQLite schema behind the configuration database, which
 * has two tables: configuration and key_value. Room calls createAllTables on a new file and
 * dropAllTables before rebuilding. It calls onPreMigrate and onPostMigrate around migrations and
 * onOpen after the database opens. onValidateSchema compares the tables found on disk with the
 * shape the entities expect.
 */
package configuration.database

import androidx.room.RoomOpenDelegate
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection
import com.dalrera.androidtv.appsUpdateManager.repository.configuration.database.ConfigurationDataBase_Impl

@Suppress("UNCHECKED_CAST", "DEPRECATION")
internal class ConfigurationOpenDelegate(
  private val `database`: ConfigurationDataBase_Impl,
) : RoomOpenDelegate(2, "001bdcaa32bba5622b8323b75077cef5", "8b3d5a3511a9d3ac6da336b0a6a8f639") {
  /**
   * IF NOT EXISTS makes a rerun harmless. bundle_id and key are the primary keys, so a second row
   * with the same value conflicts.
   */
  override fun createAllTables(connection: SQLiteConnection) {
    connection.execSQL("CREATE TABLE IF NOT EXISTS `configuration` (`app_name` TEXT NOT NULL, `bundle_id` TEXT NOT NULL, `version_code` INTEGER NOT NULL, `version_name` TEXT NOT NULL, `short_description` TEXT NOT NULL, `apk_download_info` TEXT NOT NULL, `configuration_uri` TEXT NOT NULL, `application_management_loop_interval` INTEGER NOT NULL, PRIMARY KEY(`bundle_id`))")
    connection.execSQL("CREATE TABLE IF NOT EXISTS `key_value` (`key` TEXT NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`key`))")
    connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
    // INSERT OR REPLACE keeps a single row with that id, holding the current identity hash even if
    // the statement runs again.
    connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '001bdcaa32bba5622b8323b75077cef5')")
  }

  /**
   * Drops only the two entity tables; room_master_table is left in place.
   */
  override fun dropAllTables(connection: SQLiteConnection) {
    connection.execSQL("DROP TABLE IF EXISTS `configuration`")
    connection.execSQL("DROP TABLE IF EXISTS `key_value`")
  }

  override fun onCreate(connection: SQLiteConnection): Unit {
  }

  /**
   * Runs on every open, so invalidation tracking is set up on this connection before the database
   * is used.
   */
  override fun onOpen(connection: SQLiteConnection) {
    database.initInvalidationTracker(connection)
  }

  /**
   * Drops FTS sync triggers before migration steps run; none of the tables created here is an FTS
   * table.
   */
  override fun onPreMigrate(connection: SQLiteConnection) {
    dropFtsSyncTriggers(connection)
  }

  override fun onPostMigrate(connection: SQLiteConnection): Unit {
  }

  /**
   * Checks configuration first and then key_value, and returns at the first mismatch, so a
   * difference in configuration hides any difference in key_value.
   */
  override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
    val _columnsConfiguration: MutableMap<String, TableInfo.Column> = mutableMapOf()
    // The Column arguments are name, type, not-null flag, primary-key position, default value and
    // origin. Position 0 means the column is not part of the key; bundle_id below has position 1,
    // which makes it the sole key column.
    _columnsConfiguration.put("app_name", TableInfo.Column("app_name", "TEXT", true, 0, null,
        TableInfo.CREATED_FROM_ENTITY))
    _columnsConfiguration.put("bundle_id", TableInfo.Column("bundle_id", "TEXT", true, 1, null,
        TableInfo.CREATED_FROM_ENTITY))
    _columnsConfiguration.put("version_code", TableInfo.Column("version_code", "INTEGER", true, 0,
        null, TableInfo.CREATED_FROM_ENTITY))
    _columnsConfiguration.put("version_name", TableInfo.Column("version_name", "TEXT", true, 0,
        null, TableInfo.CREATED_FROM_ENTITY))
    _columnsConfiguration.put("short_description", TableInfo.Column("short_description", "TEXT",
        true, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsConfiguration.put("apk_download_info", TableInfo.Column("apk_download_info", "TEXT",
        true, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsConfiguration.put("configuration_uri", TableInfo.Column("configuration_uri", "TEXT",
        true, 0, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsConfiguration.put("application_management_loop_interval",
        TableInfo.Column("application_management_loop_interval", "INTEGER", true, 0, null,
        TableInfo.CREATED_FROM_ENTITY))
    // Empty sets: the entity declares no foreign keys or indices for this table.
    val _foreignKeysConfiguration: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
    val _indicesConfiguration: MutableSet<TableInfo.Index> = mutableSetOf()
    val _infoConfiguration: TableInfo = TableInfo("configuration", _columnsConfiguration,
        _foreignKeysConfiguration, _indicesConfiguration)
    // Reads the table as it actually exists through this connection, for comparison with the
    // expected description.
    val _existingConfiguration: TableInfo = TableInfo.read(connection, "configuration")
    // The failure message names the table and its entity class, then prints the Expected and Found
    // descriptions.
    if (!_infoConfiguration.equals(_existingConfiguration)) {
      return ValidationResult(false,
          """
              |configuration(com.dalrera.androidtv.appsUpdateManager.repository.configuration.database.entity.ConfigurationEntity).
              | Expected:
              |""".trimMargin() + _infoConfiguration + """
              |
              | Found:
              |""".trimMargin() + _existingConfiguration)
    }
    val _columnsKeyValue: MutableMap<String, TableInfo.Column> = mutableMapOf()
    // key is the only primary-key column (position 1), matching the CREATE TABLE statement.
    _columnsKeyValue.put("key", TableInfo.Column("key", "TEXT", true, 1, null,
        TableInfo.CREATED_FROM_ENTITY))
    _columnsKeyValue.put("value", TableInfo.Column("value", "TEXT", true, 0, null,
        TableInfo.CREATED_FROM_ENTITY))
    val _foreignKeysKeyValue: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
    val _indicesKeyValue: MutableSet<TableInfo.Index> = mutableSetOf()
    val _infoKeyValue: TableInfo = TableInfo("key_value", _columnsKeyValue, _foreignKeysKeyValue,
        _indicesKeyValue)
    val _existingKeyValue: TableInfo = TableInfo.read(connection, "key_value")
    if (!_infoKeyValue.equals(_existingKeyValue)) {
      return ValidationResult(false,
          """
              |key_value(com.dalrera.androidtv.appsUpdateManager.repository.keyValue.database.entity.KeyValueEntity).
              | Expected:
              |""".trimMargin() + _infoKeyValue + """
              |
              | Found:
              |""".trimMargin() + _existingKeyValue)
    }
    // Reached only when both tables match their expected descriptions.
    return ValidationResult(true, null)
  }
}
