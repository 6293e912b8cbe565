package app.sync

import androidx.room.withTransaction
import com.dalrera.android.services.common.api.data.CustomData
import com.dalrera.android.services.core.database.SunDatabase

/**
 * Perform all database transactions related to the save of custom data inside the local database:
 * - Delete old custom data from the database
 * - Insert new custom data in the database
 */
internal class CustomDataTransaction(private val dao: SessionManager, private val customData: CustomData) {

    /**
     * Returns null, having written nothing, when the database cannot be loaded.
     */
    suspend fun run(): SunDatabase? {

        // Retrieve SunDatabase instance
        val database = dao.getDatabase() ?: return null

        // Process data inside a SQLite transaction
        database.withTransaction {
            // Deletes and inserts commit together; if any step throws, all roll back and the
            // exception reaches the caller.
            CustomDataWriter(database, dao, customData).run()
        }

        // At this point custom data has been inserted/replaced into the local database
        return database
    }

}
