/*
 * Collects several hand-written Room schema steps in one class, with version choosing which step
 * runs. Versions 0 to 2 are handled in the SupportSQLiteDatabase overload and versions 3 to 9 in
 * the SQLiteConnection overload. Any other value in either overload is passed on to Migration's
 * own implementation. startVersion and endVersion go straight to Migration, so the caller must
 * pair them with the right version code.
 */
package app.database2

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.execSQL

/**
 * version does not depend on startVersion or endVersion; for example, version 4 adds
 * consents_changed_ts whatever pair of versions is passed.
 */
class VersionedMigration(startVersion: Int, endVersion: Int, val version: Int) : Migration(startVersion, endVersion) {

    override fun migrate(db: SupportSQLiteDatabase) {
        when (version) {
            0 -> {
                // Clears tag_info in every Tag row but keeps the rows.
                db.execSQL("UPDATE Tag SET tag_info=NULL")
            }

            1 -> {
                // Rows that already exist become enabled, because the new NOT NULL column takes
                // its DEFAULT of 1.
                db.execSQL("ALTER TABLE DbPushConfiguration ADD COLUMN push_configuration_system_enabled INTEGER NOT NULL DEFAULT 1")
            }

            2 -> {
                // The composite primary key allows a key only once per type; IF NOT EXISTS keeps
                // the statement from failing when the table is already there.
                db.execSQL("CREATE TABLE IF NOT EXISTS CustomData (`type` TEXT NOT NULL, `key` TEXT NOT NULL, `value` TEXT NOT NULL, PRIMARY KEY(`type`, `key`))")
            }

            else -> super.migrate(db)
        }
    }

    override fun migrate(connection: SQLiteConnection) {
        when (version) {
            3 -> {
                // Rebuilds Session and copies every column by name; session_rt_tags_count is
                // nullable here, so copied NULLs stay NULL.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `_new_Session` (`session_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `session_ts` INTEGER, `session_type` TEXT, `session_trigger` TEXT, `session_duration` INTEGER, `session_application` TEXT, `session_os` TEXT, `session_device` TEXT, `session_network` TEXT, `session_rt_tags_count` INTEGER DEFAULT 0)")
                connection.execSQL("INSERT INTO `_new_Session` (`session_id`,`session_ts`,`session_type`,`session_trigger`,`session_duration`,`session_application`,`session_os`,`session_device`,`session_network`,`session_rt_tags_count`) SELECT `session_id`,`session_ts`,`session_type`,`session_trigger`,`session_duration`,`session_application`,`session_os`,`session_device`,`session_network`,`session_rt_tags_count` FROM `Session`")
                // The drop comes before the rename, because the name Session is still taken until
                // then.
                connection.execSQL("DROP TABLE `Session`")
                connection.execSQL("ALTER TABLE `_new_Session` RENAME TO `Session`")
            }

            4 -> {
                // Rows that already exist get consents_changed_ts 0 from the default.
                connection.execSQL("ALTER TABLE `RequestConfiguration` ADD COLUMN `consents_changed_ts` INTEGER NOT NULL DEFAULT 0")
            }

            5 -> {
                // no schema changes
            }

            6 -> {
                // Both text columns default to an empty string and both timestamps to 0, so rows
                // that already exist need no backfill.
                connection.execSQL("ALTER TABLE `RequestConfiguration` ADD COLUMN `device_id_send_by_customer_info` TEXT NOT NULL DEFAULT ''")
                connection.execSQL("ALTER TABLE `RequestConfiguration` ADD COLUMN `customer_info_ts` INTEGER NOT NULL DEFAULT 0")
                connection.execSQL("ALTER TABLE `RequestConfiguration` ADD COLUMN `device_id_send_by_push_info` TEXT NOT NULL DEFAULT ''")
                connection.execSQL("ALTER TABLE `RequestConfiguration` ADD COLUMN `push_info_ts` INTEGER NOT NULL DEFAULT 0")
            }

            7 -> {
                // customer delete action
                connection.execSQL("ALTER TABLE `RequestConfiguration` ADD COLUMN `customer_info_delete_action` INTEGER NOT NULL DEFAULT 0")

                // push delete action
                connection.execSQL("ALTER TABLE `RequestConfiguration` ADD COLUMN `push_info_delete_action` INTEGER NOT NULL DEFAULT 0")
            }

            8 -> {
                // no schema changes
            }

            9 -> {
                // Every Session row that already exists gets NULL here, which is why the later
                // Session rebuild in SunAutoMigration coalesces the value to 0.
                connection.execSQL("ALTER TABLE `Session` ADD COLUMN `session_rt_tags_count` INTEGER DEFAULT NULL")
            }

            else -> super.migrate(connection)
        }
    }
}
