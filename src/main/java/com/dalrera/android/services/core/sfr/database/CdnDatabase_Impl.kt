/*
 * Room database implementation that exposes five DAOs and manages six tables at schema version 7.
 * The open delegate creates the tables and records an identity hash in room_master_table. On open,
 * it checks each live table against the expected layout and reports the first table that differs.
 * The invalidation tracker and clearAllTables use the same six table names. Each DAO is built
 * lazily on first request and reused after that, and one auto-migration from version 6 to 7 is
 * registered.
 */
package com.dalrera.android.services.core.sfr.database

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

import kotlin.reflect.KClass

import app.database.TableInsertAdapter

import dao.ApplicationDao
import dao.ApplicationDao_Impl
import dao.CdnWsResultDao
import dao.CdnWsResultDao_Impl
import dao.MoreInfoDao
import dao.MoreInfoDao_Impl
import dao.SplashDao
import dao.SplashDao_Impl
import dao.TutorialDao
import dao.TutorialDao_Impl

@Suppress("CanSealedSubClassBeObject", "RemoveRedundantQualifierName", "ConstPropertyName")
public class CdnDatabase_Impl : CdnDatabase() {
  /**
   * Kotlin's default lazy is synchronized, so concurrent first calls to splashDao() still produce
   * a single SplashDao_Impl that every later call shares; the other four fields below follow the
   * same pattern.
   */
  private val _splashDao: Lazy<SplashDao> = lazy { createSplashDao(this) }

  private val _applicationDao: Lazy<ApplicationDao> = lazy { createApplicationDao(this) }

  private val _tutorialDao: Lazy<TutorialDao> = lazy { createTutorialDao(this) }

  private val _moreInfoDao: Lazy<MoreInfoDao> = lazy { createMoreInfoDao(this) }

  private val _cdnWsResultDao: Lazy<CdnWsResultDao> = lazy { createCdnWsResultDao(this) }

  /**
   * Observers are notified when any of these six tables change. The maps are empty because the
   * schema has no shadow (FTS) tables and no views, so no extra table names need to be tracked.
   */
  public override fun createInvalidationTracker(): InvalidationTracker {
    val shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, shadowTablesMap, viewTables, "dalrera_core_sfr_application",
        "dalrera_core_sfr_splash_settings", "dalrera_core_sfr_splash_pictures",
        "dalrera_core_sfr_tutorial", "dalrera_core_sfr_more_info", "dalrera_core_sfr_cdn_ws_result")
  }

  public override fun createOpenDelegate(): RoomOpenDelegate {
    // Schema version 7 must agree with the auto-migration registered below. The first hash is the
    // same literal that createAllTables writes into room_master_table, so the two must stay
    // identical.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(7,
        "f5b83143ce4b1b9b08c7e19b4f526b95", "2474c75f4975b6ba750b3ede4cee67ae") {
      public override fun createAllTables(connection: SQLiteConnection): Unit {
        // IF NOT EXISTS makes re-running creation harmless. packageName is the only primary key
        // column, so saving a second row with the same package name collides with the first.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `dalrera_core_sfr_application` (`timestamp` INTEGER NOT NULL, `packageName` TEXT NOT NULL, `appName` TEXT NOT NULL, `display_order` INTEGER NOT NULL, `description` TEXT NOT NULL, `appIconUrl` TEXT NOT NULL, PRIMARY KEY(`packageName`))")
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `dalrera_core_sfr_splash_settings` (`splash_version` INTEGER NOT NULL, `language` TEXT NOT NULL, `size` TEXT NOT NULL, `orientation` TEXT NOT NULL, `images` TEXT NOT NULL, `splash_run` INTEGER NOT NULL, PRIMARY KEY(`splash_version`))")
        // Each picture is keyed by version, image index, language and orientation together; image
        // is the only nullable column.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `dalrera_core_sfr_splash_pictures` (`version` INTEGER NOT NULL, `image_index` INTEGER NOT NULL, `language` TEXT NOT NULL, `orientation` TEXT NOT NULL, `image` BLOB, PRIMARY KEY(`version`, `image_index`, `language`, `orientation`))")
        // tutorial_id is assigned by SQLite through AUTOINCREMENT. Rows inserted without is_dark
        // get DEFAULT false, which must match the "false" default checked during validation.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `dalrera_core_sfr_tutorial` (`tutorial_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `display_order` INTEGER NOT NULL, `image_name` TEXT NOT NULL, `image` BLOB, `downloaded` INTEGER NOT NULL, `type` INTEGER NOT NULL, `language` TEXT NOT NULL, `application_version` TEXT NOT NULL, `size` TEXT NOT NULL, `is_dark` INTEGER NOT NULL DEFAULT false)")
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `dalrera_core_sfr_more_info` (`device` TEXT NOT NULL, `type` TEXT NOT NULL, `version` TEXT NOT NULL, `language` TEXT, `languageDefault` TEXT, `file` TEXT, PRIMARY KEY(`device`, `type`, `version`))")
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS `dalrera_core_sfr_cdn_ws_result` (`service` TEXT NOT NULL, `success` INTEGER NOT NULL, `local_ts` INTEGER NOT NULL, `version` TEXT NOT NULL, `error_type` TEXT NOT NULL, PRIMARY KEY(`service`))")
        // room_master_table holds only the identity hash; it is not among the tables dropped or
        // cleared elsewhere in this class.
        connection.execSQL(
            "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE on the fixed id 42 keeps a single row, so each re-creation overwrites
        // the stored hash instead of adding a second one.
        connection.execSQL(
            "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f5b83143ce4b1b9b08c7e19b4f526b95')")
      }

      // Drops only the six entity tables; room_master_table is left in place.
      public override fun dropAllTables(connection: SQLiteConnection): Unit {
        connection.execSQL("DROP TABLE IF EXISTS `dalrera_core_sfr_application`")
        connection.execSQL("DROP TABLE IF EXISTS `dalrera_core_sfr_splash_settings`")
        connection.execSQL("DROP TABLE IF EXISTS `dalrera_core_sfr_splash_pictures`")
        connection.execSQL("DROP TABLE IF EXISTS `dalrera_core_sfr_tutorial`")
        connection.execSQL("DROP TABLE IF EXISTS `dalrera_core_sfr_more_info`")
        connection.execSQL("DROP TABLE IF EXISTS `dalrera_core_sfr_cdn_ws_result`")
      }

      public override fun onCreate(connection: SQLiteConnection): Unit {
      }

      public override fun onOpen(connection: SQLiteConnection): Unit {
        // Hooks the invalidation tracker to the opened connection; without this call, table-change
        // notifications for the six tables would not be wired up.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection): Unit {
        // Runs before any migration step, so FTS sync triggers are removed before tables change.
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection): Unit {
      }

      // For each table in a fixed order (application, splash settings, splash pictures, tutorial,
      // more info, CDN result), it builds the expected TableInfo, reads the live one with read()
      // and compares them. It returns at the first mismatch, so at most one table is reported per
      // failure.
      public override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        val _columnsapplication: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Column arguments are name, SQL type, not-null flag, primary key position (0 means not
        // part of the key), default value and origin. timestamp is therefore a non-key, not-null
        // INTEGER.
        _columnsapplication.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // Position 1 marks packageName as the first and only key column, matching PRIMARY
        // KEY(`packageName`).
        _columnsapplication.put("packageName", TableInfo.Column("packageName", "TEXT", true, 1,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsapplication.put("appName", TableInfo.Column("appName", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsapplication.put("display_order", TableInfo.Column("display_order", "INTEGER", true,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsapplication.put("description", TableInfo.Column("description", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsapplication.put("appIconUrl", TableInfo.Column("appIconUrl", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // Foreign key and index sets are empty because the CREATE statement declares neither; any
        // index present on the live table would make the comparison fail.
        val _foreignKeysapplication: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesapplication: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoapplication: TableInfo = TableInfo("dalrera_core_sfr_application",
            _columnsapplication, _foreignKeysapplication, _indicesapplication)
        val _existingapplication: TableInfo = read(connection, "dalrera_core_sfr_application")
        if (!_infoapplication.equals(_existingapplication)) {
          // The message names the table, the class it maps to, the expected layout and the one
          // actually found.
          return ValidationResult(false,
              "dalrera_core_sfr_application(com.dalrera.android.services.core.sfr.ws.model.ApplicationWsModel).\n Expected:\n" +
              _infoapplication + "\n Found:\n" + _existingapplication)
        }
        val _columnssplash_settings: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnssplash_settings.put("splash_version", TableInfo.Column("splash_version", "INTEGER",
            true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnssplash_settings.put("language", TableInfo.Column("language", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnssplash_settings.put("size", TableInfo.Column("size", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnssplash_settings.put("orientation", TableInfo.Column("orientation", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnssplash_settings.put("images", TableInfo.Column("images", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnssplash_settings.put("splash_run", TableInfo.Column("splash_run", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeyssplash_settings: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicessplash_settings: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infosplash_settings: TableInfo = TableInfo("dalrera_core_sfr_splash_settings",
            _columnssplash_settings, _foreignKeyssplash_settings, _indicessplash_settings)
        val _existingsplash_settings: TableInfo = read(connection,
            "dalrera_core_sfr_splash_settings")
        if (!_infosplash_settings.equals(_existingsplash_settings)) {
          return ValidationResult(false,
              "dalrera_core_sfr_splash_settings(com.dalrera.android.services.core.sfr.ws.model.SplashSettingsWsModel).\n Expected:\n" +
              _infosplash_settings + "\n Found:\n" + _existingsplash_settings)
        }
        val _columnssplash_pictures: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Key positions 1 to 4 must follow the column order in PRIMARY KEY(`version`,
        // `image_index`, `language`, `orientation`).
        _columnssplash_pictures.put("version", TableInfo.Column("version", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnssplash_pictures.put("image_index", TableInfo.Column("image_index", "INTEGER", true,
            2, null, TableInfo.CREATED_FROM_ENTITY))
        _columnssplash_pictures.put("language", TableInfo.Column("language", "TEXT", true, 3, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnssplash_pictures.put("orientation", TableInfo.Column("orientation", "TEXT", true, 4,
            null, TableInfo.CREATED_FROM_ENTITY))
        // The not-null flag is false here because image is declared as a nullable BLOB.
        _columnssplash_pictures.put("image", TableInfo.Column("image", "BLOB", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeyssplash_pictures: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicessplash_pictures: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infosplash_pictures: TableInfo = TableInfo("dalrera_core_sfr_splash_pictures",
            _columnssplash_pictures, _foreignKeyssplash_pictures, _indicessplash_pictures)
        val _existingsplash_pictures: TableInfo = read(connection,
            "dalrera_core_sfr_splash_pictures")
        if (!_infosplash_pictures.equals(_existingsplash_pictures)) {
          return ValidationResult(false,
              "dalrera_core_sfr_splash_pictures(com.dalrera.android.services.core.sfr.ws.model.SplashPictureWsModel).\n Expected:\n" +
              _infosplash_pictures + "\n Found:\n" + _existingsplash_pictures)
        }
        val _columnstutorial: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // tutorial_id is expected as primary key position 1, matching its INTEGER PRIMARY KEY
        // declaration.
        _columnstutorial.put("tutorial_id", TableInfo.Column("tutorial_id", "INTEGER", true, 1,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnstutorial.put("display_order", TableInfo.Column("display_order", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnstutorial.put("image_name", TableInfo.Column("image_name", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnstutorial.put("image", TableInfo.Column("image", "BLOB", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnstutorial.put("downloaded", TableInfo.Column("downloaded", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnstutorial.put("type", TableInfo.Column("type", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnstutorial.put("language", TableInfo.Column("language", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnstutorial.put("application_version", TableInfo.Column("application_version", "TEXT",
            true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnstutorial.put("size", TableInfo.Column("size", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // The expected default is the literal text "false", the same text used in the DEFAULT
        // clause of the CREATE statement.
        _columnstutorial.put("is_dark", TableInfo.Column("is_dark", "INTEGER", true, 0, "false",
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeystutorial: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicestutorial: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infotutorial: TableInfo = TableInfo("dalrera_core_sfr_tutorial", _columnstutorial,
            _foreignKeystutorial, _indicestutorial)
        val _existingtutorial: TableInfo = read(connection, "dalrera_core_sfr_tutorial")
        if (!_infotutorial.equals(_existingtutorial)) {
          return ValidationResult(false,
              "dalrera_core_sfr_tutorial(com.dalrera.android.services.core.sfr.database.model.TutorialDataEntity).\n Expected:\n" +
              _infotutorial + "\n Found:\n" + _existingtutorial)
        }
        val _columnsmore_info: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // device, type and version form key positions 1 to 3; the remaining more-info columns are
        // nullable.
        _columnsmore_info.put("device", TableInfo.Column("device", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsmore_info.put("type", TableInfo.Column("type", "TEXT", true, 2, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsmore_info.put("version", TableInfo.Column("version", "TEXT", true, 3, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsmore_info.put("language", TableInfo.Column("language", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsmore_info.put("languageDefault", TableInfo.Column("languageDefault", "TEXT", false,
            0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsmore_info.put("file", TableInfo.Column("file", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysmore_info: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesmore_info: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infomore_info: TableInfo = TableInfo("dalrera_core_sfr_more_info", _columnsmore_info,
            _foreignKeysmore_info, _indicesmore_info)
        val _existingmore_info: TableInfo = read(connection, "dalrera_core_sfr_more_info")
        if (!_infomore_info.equals(_existingmore_info)) {
          return ValidationResult(false,
              "dalrera_core_sfr_more_info(com.dalrera.android.services.core.sfr.database.MoreInfoDataEntity).\n Expected:\n" +
              _infomore_info + "\n Found:\n" + _existingmore_info)
        }
        val _columnscdn_ws_result: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnscdn_ws_result.put("service", TableInfo.Column("service", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnscdn_ws_result.put("success", TableInfo.Column("success", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnscdn_ws_result.put("local_ts", TableInfo.Column("local_ts", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnscdn_ws_result.put("version", TableInfo.Column("version", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnscdn_ws_result.put("error_type", TableInfo.Column("error_type", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeyscdn_ws_result: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicescdn_ws_result: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infocdn_ws_result: TableInfo = TableInfo("dalrera_core_sfr_cdn_ws_result",
            _columnscdn_ws_result, _foreignKeyscdn_ws_result, _indicescdn_ws_result)
        val _existingcdn_ws_result: TableInfo = read(connection, "dalrera_core_sfr_cdn_ws_result")
        if (!_infocdn_ws_result.equals(_existingcdn_ws_result)) {
          return ValidationResult(false,
              "dalrera_core_sfr_cdn_ws_result(com.dalrera.android.services.core.sfr.ws.model.CdnWsResult).\n Expected:\n" +
              _infocdn_ws_result + "\n Found:\n" + _existingcdn_ws_result)
        }
        // Reached only when all six tables match their expected layouts.
        return ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  /**
   * Only one auto-migration, from 6 to 7, is registered. The spec map is not read, and no spec
   * classes are required.
   */
  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    _autoMigrations.add(CdnDatabase_AutoMigration_6_7_Impl())
    return _autoMigrations
  }

  /**
   * Each accessor returns the instance held by its lazy field, so repeated calls yield the same
   * DAO.
   */
  public override fun splashDao(): SplashDao = _splashDao.value

  public override fun applicationDao(): ApplicationDao = _applicationDao.value

  public override fun tutorialDao(): TutorialDao = _tutorialDao.value

  public override fun moreInfoDao(): MoreInfoDao = _moreInfoDao.value

  public override fun cdnWsResultDao(): CdnWsResultDao = _cdnWsResultDao.value

  /**
   * Each DAO is listed with an empty list, so none of them requires a type converter class to be
   * supplied.
   */
  public override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(SplashDao::class, emptyList())
    _typeConvertersMap.put(ApplicationDao::class, emptyList())
    _typeConvertersMap.put(TutorialDao::class, emptyList())
    _typeConvertersMap.put(MoreInfoDao::class, emptyList())
    _typeConvertersMap.put(CdnWsResultDao::class, emptyList())
    return _typeConvertersMap
  }

  /**
   * The empty set matches createAutoMigrations, which consumes no specs.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> = mutableSetOf()

  public override fun clearAllTables(): Unit {
    // The false flag tells Room there are no foreign keys to handle during the clear, consistent
    // with the empty foreign key sets checked in validation.
    super.performClear(false, "dalrera_core_sfr_application", "dalrera_core_sfr_splash_settings",
        "dalrera_core_sfr_splash_pictures", "dalrera_core_sfr_tutorial", "dalrera_core_sfr_more_info",
        "dalrera_core_sfr_cdn_ws_result")
  }

  private companion object {
    /**
     * Builds the DAO implementation bound to the given database; the lazy field above calls it
     * once.
     */
    private fun createSplashDao(db: CdnDatabase_Impl): SplashDao {
      val _dao: SplashDao_Impl = SplashDao_Impl(db)
      val _typeConverter = TableInsertAdapter(11)
      val _typeConverter_1 = TableInsertAdapter(12)
      return _dao
    }

    private fun createApplicationDao(db: CdnDatabase_Impl): ApplicationDao {
      val _dao: ApplicationDao_Impl = ApplicationDao_Impl(db)
      val _typeConverter = TableInsertAdapter(8)
      return _dao
    }

    private fun createTutorialDao(db: CdnDatabase_Impl): TutorialDao {
      val _dao: TutorialDao_Impl = TutorialDao_Impl(db)
      val _typeConverter = TableInsertAdapter(13)
      return _dao
    }

    private fun createMoreInfoDao(db: CdnDatabase_Impl): MoreInfoDao {
      val _dao: MoreInfoDao_Impl = MoreInfoDao_Impl(db)
      val _typeConverter = TableInsertAdapter(10)
      return _dao
    }

    private fun createCdnWsResultDao(db: CdnDatabase_Impl): CdnWsResultDao {
      val _dao: CdnWsResultDao_Impl = CdnWsResultDao_Impl(db)
      val _typeConverter = TableInsertAdapter(9)
      return _dao
    }
  }
}
