/*
 * Gives suspending access to the Session and RealtimeTag tables of a Room database. Each method
 * hands a block to performSuspending, whose two flags mark the work as read-only or as a write
 * transaction. Reads prepare their own statements, while inserts go through
 * TagSessionInsertAdapter instances chosen by rowId. Object-valued Session columns are written as
 * Gson JSON by the adapter and parsed back here by the json helper.
 */
package app.storage.dao

import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import app.entity.DeviceSnapshot
import app.entity.RealtimeTagEntity
import com.dalrera.android.services.core.internal.data.Application
import com.dalrera.android.services.core.internal.data.Device
import com.dalrera.android.services.core.internal.data.Network
import com.dalrera.android.services.core.internal.data.Os
import com.google.gson.Gson

class DatabaseDao(
    __db: RoomDatabase,
) {
    val __db: RoomDatabase = __db
    /**
     * rowId 0 makes this adapter write RealtimeTag rows and rowId 1 Session rows; both adapters
     * receive this DAO.
     */
    val __insertAdapterOfRealtimeTagEntity: TagSessionInsertAdapter = TagSessionInsertAdapter(this, 0)
    val __insertAdapterOfDeviceSnapshot: TagSessionInsertAdapter = TagSessionInsertAdapter(this, 1)
    val __deleteAdapterOfRealtimeTagEntity: TagDeleteAdapter = TagDeleteAdapter(0)

    /**
     * The newest session that is still open (no duration yet).
     */
    internal suspend fun getActive(): DeviceSnapshot? = performSuspending(__db, true, false) { connection ->
        connection.prepare(
            "SELECT session_id, session_ts, session_type, session_duration, session_application, session_os, session_device, session_network, session_rt_tags_count FROM Session WHERE session_duration IS NULL ORDER BY session_id DESC LIMIT 1"
        ).use { s ->
            if (!s.step()) null else DeviceSnapshot(
                s.getLong(0), s.longOrNull(1), s.textOrNull(2), s.longOrNull(3)?.toInt(), s.json(4, Application::class.java),
                s.json(5, Os::class.java), s.json(6, Device::class.java), s.json(7, Network::class.java), s.getLong(8).toInt()
            )
        }
    }

    /**
     * Closes every open session: its duration runs from its start until now.
     */
    suspend fun closeSessions() = performSuspending(__db, false, true) { connection ->
        connection.prepare("UPDATE Session SET session_duration = ? - session_ts WHERE session_duration IS NULL").use { s ->
            s.bindLong(1, System.currentTimeMillis())
            // One timestamp is bound for all rows, so every open session closes at the same
            // instant: a session started at 4000 and closed at 10000 gets a duration of 6000.
            // Calling deleteObsoleteEntries afterwards also removes these just-closed sessions.
            s.step()
        }
    }

    /**
     * Deletes the closed sessions.
     */
    suspend fun deleteObsoleteEntries() = performSuspending(__db, false, true) { connection ->
        connection.prepare("DELETE FROM Session WHERE session_duration IS NOT NULL").use { it.step() }
    }

    /**
     * Stores a new session; its row id.
     */
    internal suspend fun insert(session: DeviceSnapshot): Long = performSuspending(__db, false, true) { connection ->
        __insertAdapterOfDeviceSnapshot.insertAndReturnId(connection, session)
    }

    internal suspend fun insert(tag: RealtimeTagEntity) = performSuspending(__db, false, true) { connection ->
        __insertAdapterOfRealtimeTagEntity.insert(connection, tag)
    }

    suspend fun updateTagCount(tagCount: Int, sessionId: Long) =
        performSuspending(__db, false, true, SessionTagCountUpdate(tagCount, sessionId))

    /**
     * Indices passed to these helpers follow the SELECT column list, starting at 0.
     */
    private fun SQLiteStatement.longOrNull(index: Int): Long? = if (isNull(index)) null else getLong(index)

    private fun SQLiteStatement.textOrNull(index: Int): String? = if (isNull(index)) null else getText(index)

    /**
     * An SQL NULL yields null without calling Gson, and the JSON text null also decodes to null. A
     * new Gson instance is created on each call.
     */
    private fun <T> SQLiteStatement.json(index: Int, type: Class<T>): T? = textOrNull(index)?.let { Gson().fromJson(it, type) }
}
