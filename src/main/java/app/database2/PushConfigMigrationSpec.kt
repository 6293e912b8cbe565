package app.database2

import androidx.room.migration.AutoMigrationSpec
import androidx.sqlite.db.SupportSQLiteDatabase
import od.e

internal class PushConfigMigrationSpec : AutoMigrationSpec {

    companion object {
        init {
            e.b(PushConfigMigrationSpec::class.java)
        }
    }

    /**
     * Does nothing; the table rebuild runs in SunAutoMigration variant 0.
     */
    override fun onPostMigrate(db: SupportSQLiteDatabase) {
    }
}
