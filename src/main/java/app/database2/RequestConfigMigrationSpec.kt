/*
 * A Room auto-migration spec whose post-migrate hook runs no extra work.
 */
package app.database2

import androidx.room.migration.AutoMigrationSpec
import androidx.sqlite.db.SupportSQLiteDatabase

internal class RequestConfigMigrationSpec : AutoMigrationSpec {
    override fun onPostMigrate(db: SupportSQLiteDatabase) {
    }
}
