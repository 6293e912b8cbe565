/*
 * Creates, drops and checks a fixed set of eleven SQLite tables for a Room database whose
 * generated class is SunDatabase_Impl. Room calls createAllTables on a fresh database,
 * dropAllTables when it rebuilds, onPreMigrate before migrations and onOpen once the connection is
 * ready. onValidateSchema rebuilds each table's expected shape by hand and compares it with what
 * SQLite reports, stopping at the first table that differs. The CREATE statements and the Column
 * entries describe the same tables twice, so any change to one must be made in the other or
 * validation will fail on open.
 */
package app.database2

import androidx.room.RoomOpenDelegate
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Column
import androidx.room.util.TableInfo.ForeignKey
import androidx.room.util.TableInfo.Index
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import com.dalrera.android.services.core.database.SunDatabase_Impl

/**
 * Passes schema version 18 and two identity hashes to RoomOpenDelegate; the first hash is the same
 * string createAllTables writes into room_master_table, so the two must be changed together or
 * Room's identity check will not match.
 */
internal class SchemaOpenDelegate(val database: SunDatabase_Impl) :
    RoomOpenDelegate(18, "815a11aa1bca5958d3342c617c837a5c", "73fbc04bf5f171d3cce71f8b0baaaaa5") {
    /**
     * Each statement uses IF NOT EXISTS, so running this on a database that already has some of
     * these tables leaves them and their rows untouched and only adds the missing ones.
     */
    override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `init_app_response` (`id` INTEGER NOT NULL, `server_timestamp` INTEGER, `device_timestamp` INTEGER, `nps` INTEGER, `redirectToStore` INTEGER, PRIMARY KEY(`id`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `init_app_status` (`id` INTEGER NOT NULL, `app_action` INTEGER NOT NULL, `message` TEXT, `url` TEXT, `count` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // The composite key makes (name, key) unique, so inserting the same name with a new key
        // adds a row, while repeating both columns clashes with the existing row.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `ConfigurationEntry` (`name` TEXT NOT NULL, `key` TEXT NOT NULL, `value` TEXT, PRIMARY KEY(`name`, `key`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `identity` (`category` INTEGER NOT NULL, `type` INTEGER NOT NULL, `userId` TEXT NOT NULL, `isNetworkAuthenticated` INTEGER NOT NULL, `userProfile` TEXT, PRIMARY KEY(`category`, `type`, `userId`))")
        // AUTOINCREMENT on the INTEGER PRIMARY KEY lets SQLite assign ids when the id is left null
        // on insert and stops it from reusing ids of deleted rows.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `GAdId` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `googleAdIdEnabled` INTEGER NOT NULL, `googleAdIdAuthorized` INTEGER NOT NULL, `googleAdId` TEXT)")
        // The DEFAULT 0 clause is what SQLite later reports as the default text "0", which the
        // session_rt_tags_count Column in onValidateSchema expects.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `Session` (`session_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `session_ts` INTEGER, `session_type` TEXT, `session_duration` INTEGER, `session_application` TEXT, `session_os` TEXT, `session_device` TEXT, `session_network` TEXT, `session_rt_tags_count` INTEGER NOT NULL DEFAULT 0)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `RealtimeTag` (`dbId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `rt_tag_session_id` TEXT, `rt_tag_session_type` TEXT, `rt_tag_ts` TEXT, `rt_tag_type` TEXT, `rt_tag_key` TEXT, `rt_tag_value` TEXT, `rt_tag_identity` TEXT, `rt_tag_line` TEXT, `rt_tag_order` TEXT, `rt_tag_duration_ms` INTEGER, `rt_tag_kv` TEXT, `rt_tag_os` TEXT, `rt_tag_device` TEXT, `rt_tag_network` TEXT)")
        // Text columns default to an empty string literal, which SQLite reports with its quotes as
        // "''"; the matching Column entries below carry exactly that text.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `RequestConfiguration` (`dbId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `push_configuration_changed_ts` INTEGER NOT NULL DEFAULT 0, `push_configuration_uploaded_ts` INTEGER NOT NULL DEFAULT 0, `identities_changed_ts` INTEGER NOT NULL DEFAULT 0, `identities_uploaded_ts` INTEGER NOT NULL DEFAULT 0, `consents_changed_ts` INTEGER NOT NULL DEFAULT 0, `device_id` TEXT NOT NULL DEFAULT '', `device_id_send_by_customer_info` TEXT NOT NULL DEFAULT '', `customer_info_ts` INTEGER NOT NULL DEFAULT 0, `customer_info_delete_action` INTEGER NOT NULL DEFAULT 0, `device_id_send_by_push_info` TEXT NOT NULL DEFAULT '', `push_info_ts` INTEGER NOT NULL DEFAULT 0, `push_info_delete_action` INTEGER NOT NULL DEFAULT 0)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `WsResult` (`service` INTEGER NOT NULL, `success` INTEGER NOT NULL, `errorType` INTEGER, `server_ts` TEXT, `local_ts` INTEGER NOT NULL, `error_code` INTEGER, `error_message` TEXT, PRIMARY KEY(`service`, `success`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `DbPushConfiguration` (`push_configuration_connector` TEXT NOT NULL, `push_configuration_token` TEXT, `push_configuration_system_enabled` INTEGER NOT NULL, `push_id` TEXT, `upload_timestamp` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`push_configuration_connector`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `CustomData` (`type` TEXT NOT NULL, `key` TEXT NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`type`, `key`))")
        // room_master_table stores the identity hash that Room checks on later opens, and the
        // fixed id together with INSERT OR REPLACE keeps it to one row even if this runs again.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '815a11aa1bca5958d3342c617c837a5c')")
    }

    /**
     * Drops only the eleven entity tables; room_master_table is not touched here, and
     * createAllTables rewrites its single row anyway.
     */
    override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `init_app_response`")
        connection.execSQL("DROP TABLE IF EXISTS `init_app_status`")
        connection.execSQL("DROP TABLE IF EXISTS `ConfigurationEntry`")
        connection.execSQL("DROP TABLE IF EXISTS `identity`")
        connection.execSQL("DROP TABLE IF EXISTS `GAdId`")
        connection.execSQL("DROP TABLE IF EXISTS `Session`")
        connection.execSQL("DROP TABLE IF EXISTS `RealtimeTag`")
        connection.execSQL("DROP TABLE IF EXISTS `RequestConfiguration`")
        connection.execSQL("DROP TABLE IF EXISTS `WsResult`")
        connection.execSQL("DROP TABLE IF EXISTS `DbPushConfiguration`")
        connection.execSQL("DROP TABLE IF EXISTS `CustomData`")
    }

    /**
     * Left empty, so nothing beyond createAllTables runs when the database is first created.
     */
    override fun onCreate(connection: SQLiteConnection) {
    }

    /**
     * Runs on each open after creation or migration has finished.
     */
    override fun onOpen(connection: SQLiteConnection) {
        val openDelegateVersion = SunDatabase_Impl.OPEN_DELEGATE_VERSION
        // Hands the open connection to the database object so it can set up change tracking; this
        // has to happen before queries depend on table change notifications.
        database.initInvalidationTracker(connection)
    }

    override fun onPreMigrate(connection: SQLiteConnection) {
        // Removes FTS sync triggers through the Room helper before migrations run; no table here
        // is an FTS table, so the call has nothing of this schema's own to act on.
        dropFtsSyncTriggers(connection)
    }

    /**
     * Left empty, so nothing runs after migrations beyond the validation Room performs.
     */
    override fun onPostMigrate(connection: SQLiteConnection) {
    }

    // Compares each table's expected schema with the one found in the database.
    override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        // Column arguments are name, SQL type, not-null flag, position in the primary key (0 means
        // not part of it), default value text and a creation source flag; here id is NOT NULL with
        // key position 1, matching PRIMARY KEY(id).
        val columns1 = buildMap {
            this.put("id", Column("id", "INTEGER", true, 1, null, 1))
            this.put("server_timestamp", Column("server_timestamp", "INTEGER", false, 0, null, 1))
            this.put("device_timestamp", Column("device_timestamp", "INTEGER", false, 0, null, 1))
            this.put("nps", Column("nps", "INTEGER", false, 0, null, 1))
            this.put("redirectToStore", Column("redirectToStore", "INTEGER", false, 0, null, 1))
        }
        // No table has indices or foreign keys, so each check passes empty sets, and a table found
        // with an extra index or foreign key may then fail the comparison.
        val indices1 = mutableSetOf<Index>()
        val expected1 = TableInfo("init_app_response", columns1, mutableSetOf<ForeignKey>(), indices1)
        // TableInfo.read queries SQLite for the live table's columns, foreign keys and indices on
        // this same connection.
        val found1 = TableInfo.read(connection, "init_app_response")
        // On the first mismatch the method returns at once, so tables listed after the failing one
        // are not checked in that run.
        if (!expected1.equals(found1)) {
            // The message names the table, then the entity class in parentheses, then both
            // descriptions, so the log shows what Room expected next to what SQLite holds.
            return ValidationResult(false, ("init_app_response(com.dalrera.android.services.core.database.entity.InitAppResponseEntity).\n"
                    + " Expected:\n" + expected1 + "\n" + " Found:\n" + found1))
        }
        val columns2 = buildMap {
            this.put("id", Column("id", "INTEGER", true, 1, null, 1))
            // app_action and count are NOT NULL in the CREATE statement, so their not-null flag is
            // true here, while message and url may hold null.
            this.put("app_action", Column("app_action", "INTEGER", true, 0, null, 1))
            this.put("message", Column("message", "TEXT", false, 0, null, 1))
            this.put("url", Column("url", "TEXT", false, 0, null, 1))
            this.put("count", Column("count", "INTEGER", true, 0, null, 1))
        }
        val indices2 = mutableSetOf<Index>()
        val expected2 = TableInfo("init_app_status", columns2, mutableSetOf<ForeignKey>(), indices2)
        val found2 = TableInfo.read(connection, "init_app_status")
        if (!expected2.equals(found2)) {
            return ValidationResult(false, ("init_app_status(com.dalrera.android.services.core.database.entity.StatusEntity).\n"
                    + " Expected:\n" + expected2 + "\n" + " Found:\n" + found2))
        }
        val columns3 = buildMap {
            this.put("name", Column("name", "TEXT", true, 1, null, 1))
            // Key position 2 follows PRIMARY KEY(name, key); swapping the columns' order in that
            // clause would also swap these positions.
            this.put("key", Column("key", "TEXT", true, 2, null, 1))
            this.put("value", Column("value", "TEXT", false, 0, null, 1))
        }
        val indices3 = mutableSetOf<Index>()
        val expected3 = TableInfo("ConfigurationEntry", columns3, mutableSetOf<ForeignKey>(), indices3)
        val found3 = TableInfo.read(connection, "ConfigurationEntry")
        if (!expected3.equals(found3)) {
            return ValidationResult(false, ("ConfigurationEntry(com.dalrera.android.services.core.database.entity.ConfigurationEntity).\n"
                    + " Expected:\n" + expected3 + "\n" + " Found:\n" + found3))
        }
        val columns4 = buildMap {
            // category, type and userId take positions 1, 2 and 3, matching the order inside
            // PRIMARY KEY(category, type, userId) in the CREATE statement.
            this.put("category", Column("category", "INTEGER", true, 1, null, 1))
            this.put("type", Column("type", "INTEGER", true, 2, null, 1))
            this.put("userId", Column("userId", "TEXT", true, 3, null, 1))
            this.put("isNetworkAuthenticated", Column("isNetworkAuthenticated", "INTEGER", true, 0, null, 1))
            this.put("userProfile", Column("userProfile", "TEXT", false, 0, null, 1))
        }
        val indices4 = mutableSetOf<Index>()
        val expected4 = TableInfo("identity", columns4, mutableSetOf<ForeignKey>(), indices4)
        val found4 = TableInfo.read(connection, "identity")
        if (!expected4.equals(found4)) {
            return ValidationResult(false, ("identity(com.dalrera.android.services.core.database.entity.IdentityEntity).\n"
                    + " Expected:\n" + expected4 + "\n" + " Found:\n" + found4))
        }
        val columns5 = buildMap {
            // An AUTOINCREMENT column is still an ordinary single-column primary key here:
            // not-null true, position 1.
            this.put("id", Column("id", "INTEGER", true, 1, null, 1))
            this.put("googleAdIdEnabled", Column("googleAdIdEnabled", "INTEGER", true, 0, null, 1))
            this.put("googleAdIdAuthorized", Column("googleAdIdAuthorized", "INTEGER", true, 0, null, 1))
            this.put("googleAdId", Column("googleAdId", "TEXT", false, 0, null, 1))
        }
        val indices5 = mutableSetOf<Index>()
        val expected5 = TableInfo("GAdId", columns5, mutableSetOf<ForeignKey>(), indices5)
        val found5 = TableInfo.read(connection, "GAdId")
        if (!expected5.equals(found5)) {
            return ValidationResult(false, ("GAdId(com.dalrera.android.services.common.api.data.GAdId).\n"
                    + " Expected:\n" + expected5 + "\n" + " Found:\n" + found5))
        }
        val columns6 = buildMap {
            this.put("session_id", Column("session_id", "INTEGER", true, 1, null, 1))
            this.put("session_ts", Column("session_ts", "INTEGER", false, 0, null, 1))
            this.put("session_type", Column("session_type", "TEXT", false, 0, null, 1))
            this.put("session_duration", Column("session_duration", "INTEGER", false, 0, null, 1))
            this.put("session_application", Column("session_application", "TEXT", false, 0, null, 1))
            this.put("session_os", Column("session_os", "TEXT", false, 0, null, 1))
            this.put("session_device", Column("session_device", "TEXT", false, 0, null, 1))
            this.put("session_network", Column("session_network", "TEXT", false, 0, null, 1))
            // The "0" default must match the DEFAULT 0 clause exactly; a column created without
            // that clause reports a null default and fails this check.
            this.put("session_rt_tags_count", Column("session_rt_tags_count", "INTEGER", true, 0, "0", 1))
        }
        val indices6 = mutableSetOf<Index>()
        val expected6 = TableInfo("Session", columns6, mutableSetOf<ForeignKey>(), indices6)
        val found6 = TableInfo.read(connection, "Session")
        if (!expected6.equals(found6)) {
            return ValidationResult(false, ("Session(com.dalrera.android.services.core.database.entity.SessionEntity).\n"
                    + " Expected:\n" + expected6 + "\n" + " Found:\n" + found6))
        }
        val columns7 = buildMap {
            // The dbId key is the only non-null column of RealtimeTag; each rt_tag column may hold
            // null.
            this.put("dbId", Column("dbId", "INTEGER", true, 1, null, 1))
            this.put("rt_tag_session_id", Column("rt_tag_session_id", "TEXT", false, 0, null, 1))
            this.put("rt_tag_session_type", Column("rt_tag_session_type", "TEXT", false, 0, null, 1))
            this.put("rt_tag_ts", Column("rt_tag_ts", "TEXT", false, 0, null, 1))
            this.put("rt_tag_type", Column("rt_tag_type", "TEXT", false, 0, null, 1))
            this.put("rt_tag_key", Column("rt_tag_key", "TEXT", false, 0, null, 1))
            this.put("rt_tag_value", Column("rt_tag_value", "TEXT", false, 0, null, 1))
            this.put("rt_tag_identity", Column("rt_tag_identity", "TEXT", false, 0, null, 1))
            this.put("rt_tag_line", Column("rt_tag_line", "TEXT", false, 0, null, 1))
            this.put("rt_tag_order", Column("rt_tag_order", "TEXT", false, 0, null, 1))
            this.put("rt_tag_duration_ms", Column("rt_tag_duration_ms", "INTEGER", false, 0, null, 1))
            this.put("rt_tag_kv", Column("rt_tag_kv", "TEXT", false, 0, null, 1))
            this.put("rt_tag_os", Column("rt_tag_os", "TEXT", false, 0, null, 1))
            this.put("rt_tag_device", Column("rt_tag_device", "TEXT", false, 0, null, 1))
            this.put("rt_tag_network", Column("rt_tag_network", "TEXT", false, 0, null, 1))
        }
        val indices7 = mutableSetOf<Index>()
        val expected7 = TableInfo("RealtimeTag", columns7, mutableSetOf<ForeignKey>(), indices7)
        val found7 = TableInfo.read(connection, "RealtimeTag")
        if (!expected7.equals(found7)) {
            return ValidationResult(false, ("RealtimeTag(com.dalrera.android.services.core.database.entity.RealtimeTagEntity).\n"
                    + " Expected:\n" + expected7 + "\n" + " Found:\n" + found7))
        }
        val columns8 = buildMap {
            this.put("dbId", Column("dbId", "INTEGER", true, 1, null, 1))
            // Every timestamp and action column here is NOT NULL with default "0", so a row
            // inserted with only dbId set gets zeros rather than nulls.
            this.put("push_configuration_changed_ts", Column("push_configuration_changed_ts", "INTEGER", true, 0, "0", 1))
            this.put("push_configuration_uploaded_ts", Column("push_configuration_uploaded_ts", "INTEGER", true, 0, "0", 1))
            this.put("identities_changed_ts", Column("identities_changed_ts", "INTEGER", true, 0, "0", 1))
            this.put("identities_uploaded_ts", Column("identities_uploaded_ts", "INTEGER", true, 0, "0", 1))
            this.put("consents_changed_ts", Column("consents_changed_ts", "INTEGER", true, 0, "0", 1))
            // The expected default is the quoted text "''", exactly as SQLite reports DEFAULT '',
            // not an empty Kotlin string.
            this.put("device_id", Column("device_id", "TEXT", true, 0, "''", 1))
            this.put("device_id_send_by_customer_info", Column("device_id_send_by_customer_info", "TEXT", true, 0, "''", 1))
            this.put("customer_info_ts", Column("customer_info_ts", "INTEGER", true, 0, "0", 1))
            this.put("customer_info_delete_action", Column("customer_info_delete_action", "INTEGER", true, 0, "0", 1))
            this.put("device_id_send_by_push_info", Column("device_id_send_by_push_info", "TEXT", true, 0, "''", 1))
            this.put("push_info_ts", Column("push_info_ts", "INTEGER", true, 0, "0", 1))
            this.put("push_info_delete_action", Column("push_info_delete_action", "INTEGER", true, 0, "0", 1))
        }
        val indices8 = mutableSetOf<Index>()
        val expected8 = TableInfo("RequestConfiguration", columns8, mutableSetOf<ForeignKey>(), indices8)
        val found8 = TableInfo.read(connection, "RequestConfiguration")
        if (!expected8.equals(found8)) {
            return ValidationResult(false, ("RequestConfiguration(com.dalrera.android.services.core.database.entity.RequestConfigurationEntity).\n"
                    + " Expected:\n" + expected8 + "\n" + " Found:\n" + found8))
        }
        val columns9 = buildMap {
            this.put("service", Column("service", "INTEGER", true, 1, null, 1))
            // success is the second key column, so WsResult holds at most one row per (service,
            // success) pair; an insert that repeats both values clashes with the row already
            // there.
            this.put("success", Column("success", "INTEGER", true, 2, null, 1))
            this.put("errorType", Column("errorType", "INTEGER", false, 0, null, 1))
            this.put("server_ts", Column("server_ts", "TEXT", false, 0, null, 1))
            // local_ts is the only non-key column of WsResult that must not be null.
            this.put("local_ts", Column("local_ts", "INTEGER", true, 0, null, 1))
            this.put("error_code", Column("error_code", "INTEGER", false, 0, null, 1))
            this.put("error_message", Column("error_message", "TEXT", false, 0, null, 1))
        }
        val indices9 = mutableSetOf<Index>()
        val expected9 = TableInfo("WsResult", columns9, mutableSetOf<ForeignKey>(), indices9)
        val found9 = TableInfo.read(connection, "WsResult")
        if (!expected9.equals(found9)) {
            return ValidationResult(false, ("WsResult(com.dalrera.android.services.core.database.entity.WsResultEntity).\n"
                    + " Expected:\n" + expected9 + "\n" + " Found:\n" + found9))
        }
        val columns10 = buildMap {
            // The connector string alone is the key, so there is one push configuration row per
            // connector value.
            this.put("push_configuration_connector", Column("push_configuration_connector", "TEXT", true, 1, null, 1))
            this.put("push_configuration_token", Column("push_configuration_token", "TEXT", false, 0, null, 1))
            this.put("push_configuration_system_enabled", Column("push_configuration_system_enabled", "INTEGER", true, 0, null, 1))
            this.put("push_id", Column("push_id", "TEXT", false, 0, null, 1))
            // Only upload_timestamp has a default here; push_configuration_system_enabled is NOT
            // NULL without one, so inserts must give it a value.
            this.put("upload_timestamp", Column("upload_timestamp", "INTEGER", true, 0, "0", 1))
        }
        val indices10 = mutableSetOf<Index>()
        val expected10 = TableInfo("DbPushConfiguration", columns10, mutableSetOf<ForeignKey>(), indices10)
        val found10 = TableInfo.read(connection, "DbPushConfiguration")
        if (!expected10.equals(found10)) {
            return ValidationResult(false, ("DbPushConfiguration(com.dalrera.android.services.core.database.entity.PushConfigurationEntity).\n"
                    + " Expected:\n" + expected10 + "\n" + " Found:\n" + found10))
        }
        val columns11 = buildMap {
            this.put("type", Column("type", "TEXT", true, 1, null, 1))
            this.put("key", Column("key", "TEXT", true, 2, null, 1))
            // Unlike ConfigurationEntry, the value column here is NOT NULL, so the flag is true.
            this.put("value", Column("value", "TEXT", true, 0, null, 1))
        }
        val indices11 = mutableSetOf<Index>()
        val expected11 = TableInfo("CustomData", columns11, mutableSetOf<ForeignKey>(), indices11)
        val found11 = TableInfo.read(connection, "CustomData")
        if (!expected11.equals(found11)) {
            return ValidationResult(false, ("CustomData(com.dalrera.android.services.core.database.entity.CustomDataEntity).\n"
                    + " Expected:\n" + expected11 + "\n" + " Found:\n" + found11))
        }
        // Reached only when all eleven tables matched; a null message goes with a successful
        // result.
        return ValidationResult(true, null)
    }
}
