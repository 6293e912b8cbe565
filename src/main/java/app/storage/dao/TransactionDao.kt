package app.storage.dao

import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import app.database.TableInsertAdapter
import app.entity.ConnectorStatus

class TransactionDao(
    val __db: RoomDatabase,
) {
    init {
        TableInsertAdapter(6)
    }

    val helper: TableInsertAdapter = TableInsertAdapter(7)

    init {
        TagDeleteAdapter(1)
    }

    suspend fun performTransaction(statuses: ConnectorStatus) {
        // The flags are read-only false and in-transaction true, so the insert runs inside a write
        // transaction; if it throws, nothing it wrote is kept.
        performSuspending(__db, false, true) { _connection ->
            helper.insert(_connection, statuses)
        }
    }
}
