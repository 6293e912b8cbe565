/*
 * Offers suspend access to CustomData rows grouped by CustomDataType. selectAll and delete run a
 * CustomDataTransaction, where mode 0 reads and mode 1 deletes, and insert writes a list through
 * the inserter inside a transaction.
 */
package app.storage.dao

import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import app.entity.CustomDataEntity
import app.entity.CustomDataType
import update.room.UpdateEntityInsertAdapter

class CustomDataDao(val database: RoomDatabase) {
    val inserter: UpdateEntityInsertAdapter = UpdateEntityInsertAdapter(this, 2)

    @Suppress("UNCHECKED_CAST")
    suspend fun selectAll(type: CustomDataType): List<CustomDataEntity> =
        performSuspending(database, true, false, CustomDataTransaction(this, type, 0)) as List<CustomDataEntity>

    suspend fun delete(type: CustomDataType) {
        performSuspending(database, false, true, CustomDataTransaction(this, type, 1))
    }

    suspend fun insert(entries: List<CustomDataEntity>) = performSuspending(database, false, true) { connection ->
        inserter.insert(connection, entries)
    }
}
