package app.firmware.db

import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * A callback class that gets invoked when a database is created or opened.
 */
class FirmwareDatabaseCallback() : RoomDatabase.Callback() {
    /**
     * Adds nothing beyond the default creation behaviour of RoomDatabase.Callback.
     */
    override fun onCreate(db: SupportSQLiteDatabase) {
        super.onCreate(db)
    }
}
