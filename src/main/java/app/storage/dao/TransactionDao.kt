/*
 * Groups push-configuration reads and writes on a Room database, each run through
 * performSuspending with a read-only or write-transaction flag. Some methods prepare SQL inline.
 * Others hand a prebuilt function object, ConnectionAction or DbQueryDispatcher, to
 * performSuspending and cast its Any result to the expected type.
 */
package app.storage.dao

import com.dalrera.android.services.common.api.data.Identity
import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import app.database.TableInsertAdapter
import app.entity.ConnectorStatus
import androidx.room.util.getTotalChangedRows

class TransactionDao(
    val __db: RoomDatabase,
) {
    init {
        TableInsertAdapter(6)
    }

    /**
     * The only adapter instance kept; performTransaction inserts through it.
     */
    val helper: TableInsertAdapter = TableInsertAdapter(7)

    init {
        TagDeleteAdapter(1)
    }

    suspend fun performTransaction(statuses: ConnectorStatus) {
        performSuspending(__db, false, true) { _connection ->
            helper.insert(_connection, statuses)
        }
    }

    /**
     * Sets the push configurations' system-enabled flag; the number of rows whose flag changed.
     */
    suspend fun databaseExecuteNChecks(enabled: Boolean): Int = performSuspending(__db, false, true) { connection ->
        connection.prepare(
            "UPDATE DbPushConfiguration SET push_configuration_system_enabled=? WHERE push_configuration_system_enabled != ?"
        ).use { statement ->
            statement.bindBoolean(1, enabled)
            statement.bindBoolean(2, enabled)
            statement.step()
        }
        // The WHERE clause skips rows already at the target value, so they are neither rewritten
        // nor counted: with three rows of which one is already enabled, enabling gives 2. The
        // count is read after the statement is closed, on the same connection and inside the same
        // transaction.
        getTotalChangedRows(connection)
    }

    /**
     * Runs the push-configuration action of kind on the connector (kind 0 sets its upload
     * timestamp to value); the number of rows changed.
     */
    suspend fun updatePushProfile(connector: String, kind: Int, value: Long): Int =
        performSuspending(__db, false, true, ConnectionAction(connector, kind, value)) as Int

    suspend fun findPushTokenByType(connector: String): ConnectorStatus? = performSuspending(__db, true, false) { connection ->
        connection.prepare(
            "SELECT push_configuration_connector, push_configuration_system_enabled, upload_timestamp, push_configuration_token, push_id FROM DbPushConfiguration WHERE push_configuration_connector = ?"
        ).use { s ->
            s.bindText(1, connector)
            // Only the first matching row is read. Token and push id may be NULL and become null,
            // while the first three columns are read directly.
            if (!s.step()) null else ConnectorStatus(
                s.getText(0), s.getBoolean(1), s.getLong(2), if (s.isNull(3)) null else s.getText(3), if (s.isNull(4)) null else s.getText(4)
            )
        }
    }

    /**
     * The identities of category 1.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun loadRecords(): List<Identity> = performSuspending(__db, true, false, DbQueryDispatcher(9)) as List<Identity>

    /**
     * Deletes every session; the number of rows deleted.
     */
    suspend fun deleteAll(): Int = performSuspending(__db, false, true, DbQueryDispatcher(4)) as Int
}
