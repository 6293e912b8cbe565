/*
 * Runs one of three fixed schema upgrades on the Room database, chosen by variant. The constructor
 * maps variant 1 to the step from 12 to 13, variant 2 to 13 to 14, and any other value to 10 to
 * 11. The constructor also picks the matching AutoMigrationSpec, and migrate calls that spec's
 * post-migrate hook after its branch's SQL. Each table rebuild creates the new table, copies rows,
 * drops the old table and renames, in that order, so the rows survive the column change.
 */
package app.database2

import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

/**
 * variant is the only input and decides both the version pair handed to Migration and the branch
 * taken in migrate; for example, variant 2 registers the step from 13 to 14 and runs the
 * RequestConfiguration branch.
 */
class SunAutoMigration(val variant: Int) :
    Migration(
        when (variant) {
            1 -> 12
            2 -> 13
            else -> 10
        },
        when (variant) {
            1 -> 13
            2 -> 14
            else -> 11
        }
    ) {

    // For variants 0, 1 and 2, the spec type matches the type checked in the branch of the same
    // variant, so the post-migrate hook runs.
    val spec: AutoMigrationSpec = when (variant) {
        1 -> SessionMigrationSpec()
        2 -> RequestConfigMigrationSpec()
        else -> PushConfigMigrationSpec()
    }

    override fun migrate(connection: SQLiteConnection) {
        when (variant) {
            0 -> {
                // Recreates DbPushConfiguration under a temporary name with the same four columns,
                // keeping push_configuration_connector as the primary key.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `_new_DbPushConfiguration` (`push_configuration_connector` TEXT NOT NULL, `push_configuration_token` TEXT, `push_configuration_system_enabled` INTEGER NOT NULL, `push_id` TEXT, PRIMARY KEY(`push_configuration_connector`))")
                connection.execSQL("INSERT INTO `_new_DbPushConfiguration` (`push_configuration_connector`,`push_configuration_token`,`push_configuration_system_enabled`,`push_id`) SELECT `push_configuration_connector`,`push_configuration_token`,`push_configuration_system_enabled`,`push_id` FROM `DbPushConfiguration`")
                // The old table has to be dropped before the rename, because its name is still
                // taken until then.
                connection.execSQL("DROP TABLE `DbPushConfiguration`")
                connection.execSQL("ALTER TABLE `_new_DbPushConfiguration` RENAME TO `DbPushConfiguration`")
                if (spec is PushConfigMigrationSpec)
                    spec.onPostMigrate(connection)
            }

            1 -> {
                // Rows that already exist get upload_timestamp 0, since SQLite fills a new NOT
                // NULL column from its DEFAULT.
                connection.execSQL("ALTER TABLE `DbPushConfiguration` ADD COLUMN `upload_timestamp` INTEGER NOT NULL DEFAULT 0")

                // Drops session_trigger. The value is copied explicitly, so DEFAULT 0 does not
                // apply: a NULL session_rt_tags_count, which the 8 to 9 step allowed, is copied as 0.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `_new_Session` (`session_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `session_ts` INTEGER, `session_type` TEXT, `session_duration` INTEGER, `session_application` TEXT, `session_os` TEXT, `session_device` TEXT, `session_network` TEXT, `session_rt_tags_count` INTEGER NOT NULL DEFAULT 0)")
                connection.execSQL("INSERT INTO `_new_Session` (`session_id`,`session_ts`,`session_type`,`session_duration`,`session_application`,`session_os`,`session_device`,`session_network`,`session_rt_tags_count`) SELECT `session_id`,`session_ts`,`session_type`,`session_duration`,`session_application`,`session_os`,`session_device`,`session_network`,COALESCE(`session_rt_tags_count`, 0) FROM `Session`")
                connection.execSQL("DROP TABLE `Session`")
                connection.execSQL("ALTER TABLE `_new_Session` RENAME TO `Session`")
                if (spec is SessionMigrationSpec)
                    spec.onPostMigrate(connection)
            }

            else -> {
                // Removes the Tag table and all of its rows; this branch does not recreate it.
                connection.execSQL("DROP TABLE `Tag`")

                // Each new column has a default, so the ALTERs succeed on a table that already
                // holds rows.
                connection.execSQL("ALTER TABLE `RequestConfiguration` ADD COLUMN `push_configuration_changed_ts` INTEGER NOT NULL DEFAULT 0")
                connection.execSQL("ALTER TABLE `RequestConfiguration` ADD COLUMN `push_configuration_uploaded_ts` INTEGER NOT NULL DEFAULT 0")
                connection.execSQL("ALTER TABLE `RequestConfiguration` ADD COLUMN `identities_changed_ts` INTEGER NOT NULL DEFAULT 0")
                connection.execSQL("ALTER TABLE `RequestConfiguration` ADD COLUMN `identities_uploaded_ts` INTEGER NOT NULL DEFAULT 0")
                connection.execSQL("ALTER TABLE `RequestConfiguration` ADD COLUMN `device_id` TEXT NOT NULL DEFAULT ''")
                // The rebuilt table keeps only dbId and the five new columns, so any other
                // RequestConfiguration column is dropped here.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `_new_RequestConfiguration` (`dbId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `push_configuration_changed_ts` INTEGER NOT NULL DEFAULT 0, `push_configuration_uploaded_ts` INTEGER NOT NULL DEFAULT 0, `identities_changed_ts` INTEGER NOT NULL DEFAULT 0, `identities_uploaded_ts` INTEGER NOT NULL DEFAULT 0, `device_id` TEXT NOT NULL DEFAULT '')")
                // Only dbId is copied, so every row ends up with 0 in the four timestamps and an
                // empty device_id, taken from the column defaults.
                connection.execSQL("INSERT INTO `_new_RequestConfiguration` (`dbId`) SELECT `dbId` FROM `RequestConfiguration`")
                connection.execSQL("DROP TABLE `RequestConfiguration`")
                connection.execSQL("ALTER TABLE `_new_RequestConfiguration` RENAME TO `RequestConfiguration`")
                if (spec is RequestConfigMigrationSpec)
                    spec.onPostMigrate(connection)
            }
        }
    }
}
