/*
 * Saves and reads request-configuration rows, web-service results and realtime tags through Room's
 * performSuspending. Reads get a read-only connection outside a transaction, and writes get a
 * writable connection inside one. Counting, pruning and fetching tags go to DbQueryDispatcher by
 * type number, and its untyped result is cast back here. getTags and deleteTags work as a pair: a
 * caller fetches the oldest batch and then deletes exactly those rows by dbId.
 */
package app.storage.dao

import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import app.database.TableInsertAdapter
import update.room.UpdateEntityInsertAdapter
import app.entity.RealtimeTagEntity
import app.entity.RequestConfigurationEntity
import app.entity.WsResultEntity
import app.entity.WsResultId

class AppDataDao(val database: RoomDatabase) {


    val converter: TableInsertAdapter = TableInsertAdapter(2)


    val inserter: UpdateEntityInsertAdapter = UpdateEntityInsertAdapter(this, 3)


    suspend fun saveEntries(entries: RequestConfigurationEntity): Unit = performSuspending(database, false, true,{_connection->
        converter.insert(_connection, entries)
    })

    suspend fun saveStatus(item: WsResultEntity): Unit = performSuspending(database, false, true,{_connection->
        inserter.insert(_connection,item)
    })

    /**
     * Read path: read-only connection with no transaction.
     */
    suspend fun getRequestConfiguration(): RequestConfigurationEntity? = performSuspending(database, true, false) { connection ->
        connection.prepare("SELECT * FROM RequestConfiguration ORDER BY dbId DESC LIMIT 1").use { s ->
            if (!s.step()) null else RequestConfigurationEntity(
                s.getLong(0), s.getLong(1), s.getLong(2), s.getLong(3), s.getLong(4), s.getLong(5), s.getText(6),
                s.getText(7), s.getLong(8), s.getLong(9).toInt(), s.getText(10), s.getLong(11), s.getLong(12).toInt()
            )
        }
    }

    /**
     * The newest result of a web service, or null when it never ran.
     */
    suspend fun loadRecords(id: WsResultId): WsResultEntity? = performSuspending(database, true, false) { connection ->
        connection.prepare(
            "SELECT service, success, errorType, server_ts, local_ts, error_code, error_message FROM WsResult WHERE service = ? ORDER BY local_ts DESC LIMIT 1"
        ).use { s ->
            s.bindLong(1, id.id.toLong())
            // Column 0 (service) is selected but never read; the entity reuses the id passed in.
            // success is stored as an integer, so any non-zero value becomes true, and each
            // nullable column goes through isNull so that a NULL comes back as null.
            if (!s.step()) null else WsResultEntity(
                id, s.getLong(1) != 0L, if (s.isNull(2)) null else s.getLong(2).toInt(), if (s.isNull(3)) null else s.getText(3),
                s.getLong(4), if (s.isNull(5)) null else s.getLong(5).toInt(), if (s.isNull(6)) null else s.getText(6)
            )
        }
    }

    /**
     * Type 3 counts all realtimetag rows, and an empty table gives 0.
     */
    suspend fun count(): Int = performSuspending(database, true, false, DbQueryDispatcher(3)) as Int

    /**
     * Type 7 counts the rows that deleteOverload would remove right now, for example 500 when dbId
     * 1 to 2500 are present.
     */
    suspend fun countOverload(): Int = performSuspending(database, true, false, DbQueryDispatcher(7)) as Int

    /**
     * Type 5 keeps the 2000 rows with the lowest dbId and deletes the rest inside a write
     * transaction.
     */
    suspend fun deleteOverload() {
        performSuspending(database, false, true, DbQueryDispatcher(5))
    }

    /**
     * Type 6 returns at most 100 tags, lowest dbId first.
     */
    @Suppress("UNCHECKED_CAST")
    internal suspend fun getTags(): List<RealtimeTagEntity> =
        performSuspending(database, true, false, DbQueryDispatcher(6)) as List<RealtimeTagEntity>

    internal suspend fun deleteTags(tags: List<RealtimeTagEntity>) = performSuspending(database, false, true) { connection ->
        connection.prepare("DELETE FROM RealtimeTag WHERE dbId = ?").use { s ->
            for (tag in tags) {
                // One prepared statement serves every tag, and it is reset after each step so the
                // next bind starts fresh. All the deletes share one transaction, and an empty list
                // deletes nothing.
                s.bindLong(1, tag.dbId)
                s.step()
                s.reset()
            }
        }
    }
}
