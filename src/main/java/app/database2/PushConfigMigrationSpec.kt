/*
 * A Room auto-migration spec with an empty post-migrate hook; its companion only requests a logger
 * when the class is loaded.
 */
package app.database2

import androidx.room.migration.AutoMigrationSpec
import androidx.sqlite.db.SupportSQLiteDatabase
import org.slf4j.LoggerFactory

internal class PushConfigMigrationSpec : AutoMigrationSpec {

    companion object {
        init {
            LoggerFactory.getLogger(PushConfigMigrationSpec::class.java)
        }
    }

    override fun onPostMigrate(db: SupportSQLiteDatabase) {
    }
}
