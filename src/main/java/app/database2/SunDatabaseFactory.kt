/*
 * Builds the encrypted SunDatabase in the file sun-sr.db and registers the 5 to 6, 6 to 7 and 9 to
 * 10 migrations. If no migration path exists, Room recreates the database instead of failing.
 */
package app.database2

import android.content.Context
import androidx.room.Room
import com.dalrera.android.services.core.database.SunDatabase
import net.zetetic.database.sqlcipher.SupportOpenHelperFactory

internal object SunDatabaseFactory {

    fun createDatabase(context: Context, factory: SupportOpenHelperFactory): SunDatabase {
        return Room.databaseBuilder(context, SunDatabase::class.java, "sun-sr.db")
            .addMigrations(SunDatabase.MIGRATION_5_6)
            .addMigrations(SunDatabase.MIGRATION_6_7)
            .addMigrations(SunDatabase.MIGRATION_9_10)
            .fallbackToDestructiveMigration(true)
            .apply {
                // Each connection is opened through the given SQLCipher factory rather than Room's
                // default helper.
                this.openHelperFactory(factory)
            }
            .build()
    }
}
