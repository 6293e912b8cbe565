package app.storage.dao

import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import app.support.AppUtils
import app.database.TableInsertAdapter
import update.room.UpdateEntityInsertAdapter
import app.entity.WsResultEntity

class AppDataDao(val database: RoomDatabase) {
    val pool: AppUtils = AppUtils(32-6)


    val converter: TableInsertAdapter = TableInsertAdapter(2)


    val inserter: UpdateEntityInsertAdapter = UpdateEntityInsertAdapter(this, 3)


    /**
     * Write path: the flags ask for a writable connection and run the insert inside a transaction.
     */
    suspend fun saveEntries(entries: WsResultEntity.ConfigurationEntry): Unit = performSuspending(database, false, true,{_connection->
        inserter.insert(_connection, entries)
    })

    suspend fun saveStatus(item: WsResultEntity.WsStatus): Unit = performSuspending(database, false, true,{_connection->
        converter.insert(_connection,item)
    })

    /**
     * Read path: read-only connection with no transaction. The result type comes from the
     * callback, hence Any?.
     */
    suspend fun load(): Any? = performSuspending(database, true, false, androidx.work.impl.utils.d_2(28))


    suspend fun loadRecords(id: WsResultEntity.WsId): Any? = performSuspending(database, true, false, androidx.navigation.c(10, this, id))
}
