/*
 * Subclasses Room's database callback but only forwards onCreate and onDestructiveMigration to the
 * base class, adding no behavior of its own.
 */
package app.persistence

import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase

class DatabaseCallback : RoomDatabase.Callback() {
    override fun onCreate(db: SupportSQLiteDatabase) {
        super.onCreate(db)
    }

    override fun onDestructiveMigration(db: SupportSQLiteDatabase) {
        super.onDestructiveMigration(db)
    }

}
