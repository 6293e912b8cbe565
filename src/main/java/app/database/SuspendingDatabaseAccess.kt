/*
 * Runs Room work on one RoomDatabase through performSuspending. Reads run read-only and outside a
 * transaction; writes and inserts run read-write inside one. kind is fixed at construction and
 * picks both the insert adapter and the ConfigQueryAction code each keyed call uses.
 */
package app.database

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection

import app.dispatch.ConfigQueryAction

import keyvalue.database.entity.KeyValueEntity

class SuspendingDatabaseAccess(val db: RoomDatabase, val kind: Int) {
    /**
     * Kind 1 gets adapter 1 and every other value gets adapter 0; both bind a KeyValueEntity into
     * key_value.
     */
    val insertAdapter: EntityInsertAdapter<Any> = when (kind) {
        1 -> TableInsertAdapter(1)
        else -> TableInsertAdapter(0)
    }

    /**
     * Both branches pass the same action and flags, so kind does not change this call.
     */
    suspend fun writeInTransaction(): Any? = when (kind) {
        0 -> performSuspending(
            db,
            false,
            true,
            ConfigQueryAction(null, 4),
        )
        else -> performSuspending(
            db,
            false,
            true,
            ConfigQueryAction(null, 4),
        )
    }

    suspend fun writeByKey(key: String): Any? = when (kind) {
        // Kind 0 runs code 6 and any other kind runs code 8, and key is passed through to the
        // action.
        0 -> performSuspending(
            db,
            false,
            true,
            ConfigQueryAction(key, 6),
        )
        else -> performSuspending(
            db,
            false,
            true,
            ConfigQueryAction(key, 8),
        )
    }

    /**
     * Reads follow the same pattern as writes: kind 0 uses code 5 and any other kind uses code 7.
     */
    suspend fun readByKey(key: String): String? = when (kind) {
        0 -> performSuspending(
            db,
            true,
            false,
            ConfigQueryAction(key, 5),
        )
        else -> performSuspending(
            db,
            true,
            false,
            ConfigQueryAction(key, 7),
        )
    }

    suspend fun insertEntity(keyValue: KeyValueEntity): Any? = when (kind) {
        0 -> {
            val insertTask = { connection: SQLiteConnection ->
                insertAdapter.insert(connection, keyValue)
            }
            performSuspending(db, false, true, insertTask)
            // The insert's result is dropped and Unit is returned; a key that already exists is
            // replaced by the adapter's INSERT OR REPLACE statement.
            Unit
        }
        else -> {
            val insertTask = { connection: SQLiteConnection ->
                insertAdapter.insert(connection, keyValue)
            }
            performSuspending(db, false, true, insertTask)
            Unit
        }
    }
}
