/*
 * Turns tag and session objects into INSERT statements for Room's insert adapter, with createQuery
 * giving the SQL and bind filling its placeholders, both branching on the same rowId. The entity
 * arrives as Any and is cast to RealtimeTagEntity or DeviceSnapshot by branch, so a mismatched
 * object throws ClassCastException while binding. Nullable scalars become SQL NULL, while map and
 * object fields are serialized to JSON with a fresh Gson each time.
 */
package app.storage.dao

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import app.entity.DeviceSnapshot
import app.entity.RealtimeTagEntity
import com.dalrera.android.services.core.internal.data.Application
import com.dalrera.android.services.core.internal.data.Network
import com.google.gson.GsonBuilder

// rowId 0 inserts RealtimeTag rows, any other value inserts Session rows
class TagSessionInsertAdapter(val __db: DatabaseDao, val rowId: Int) : EntityInsertAdapter<Any>() {

    /**
     * nullif(?, 0) turns an id of 0 into NULL instead of storing 0 as the key, while a nonzero id
     * such as 12 is inserted as 12. OR ABORT makes a constraint clash, such as a repeated key,
     * fail the statement with an exception.
     */
    override fun createQuery(): String {
        return when (rowId) {
            0 -> "INSERT OR ABORT INTO `RealtimeTag` (`dbId`,`rt_tag_session_id`,`rt_tag_session_type`,`rt_tag_ts`,`rt_tag_type`,`rt_tag_key`,`rt_tag_value`,`rt_tag_identity`,`rt_tag_line`,`rt_tag_order`,`rt_tag_duration_ms`,`rt_tag_kv`,`rt_tag_os`,`rt_tag_device`,`rt_tag_network`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
            else -> "INSERT OR ABORT INTO `Session` (`session_id`,`session_ts`,`session_type`,`session_duration`,`session_application`,`session_os`,`session_device`,`session_network`,`session_rt_tags_count`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)"
        }
    }

    /**
     * Placeholder numbers start at 1 and follow the column list in createQuery. Adding a column
     * means adding it to the SQL and shifting every later index here.
     */
    override fun bind(statement: SQLiteStatement, entity: Any) {
        when (rowId) {
            0 -> {
                val tmpEntity: RealtimeTagEntity = entity as RealtimeTagEntity
                statement.bindLong(1, tmpEntity.dbId)
                val sessionId: String? = tmpEntity.sessionId
                if (sessionId == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindText(2, sessionId)
                }
                val sessionType: String? = tmpEntity.sessionType
                if (sessionType == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindText(3, sessionType)
                }
                val ts: String? = tmpEntity.ts
                if (ts == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindText(4, ts)
                }
                val type: String? = tmpEntity.type
                if (type == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindText(5, type)
                }
                val key: String? = tmpEntity.key
                if (key == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindText(6, key)
                }
                val value: String? = tmpEntity.value
                if (value == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindText(7, value)
                }
                val identity: String? = tmpEntity.identity
                if (identity == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindText(8, identity)
                }
                val line: String? = tmpEntity.line
                if (line == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindText(9, line)
                }
                val order: String? = tmpEntity.order
                if (order == null) {
                    statement.bindNull(10)
                } else {
                    statement.bindText(10, order)
                }
                // durationInMs is the only numeric tag field after dbId, widened from Int to Long
                // for bindLong.
                val durationInMs: Int? = tmpEntity.durationInMs
                if (durationInMs == null) {
                    statement.bindNull(11)
                } else {
                    statement.bindLong(11, durationInMs.toLong())
                }
                val kvStore: HashMap<*, *>? = tmpEntity.kvStore
                // Unlike the other nullable fields, a missing kvStore is stored as empty text, not
                // NULL. A map with key a and value b is stored as {"a":"b"}.
                val tmp: String = if (kvStore == null) "" else GsonBuilder().create().toJson(kvStore)
                statement.bindText(12, tmp)
                val osVersionName: String? = tmpEntity.osVersionName
                if (osVersionName == null) {
                    statement.bindNull(13)
                } else {
                    statement.bindText(13, osVersionName)
                }
                val appVersionName: String? = tmpEntity.appVersionName
                if (appVersionName == null) {
                    statement.bindNull(14)
                } else {
                    statement.bindText(14, appVersionName)
                }
                // A null network is stored as the JSON text "null".
                val network: Network? = tmpEntity.network
                val _tmp: String = GsonBuilder().create().toJson(network)
                statement.bindText(15, _tmp)
            }
            else -> {
                val tmpEntity7: DeviceSnapshot = entity as DeviceSnapshot
                // Session binding is purely positional: whichever property is bound at an index
                // lands in the column at that place in the INSERT list. DatabaseDao.getActive
                // reads the columns back by the same positions.
                statement.bindLong(1, tmpEntity7.dbId)
                val userId: Long? = tmpEntity7.userId
                if (userId == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindLong(2, userId)
                }
                val installId: String? = tmpEntity7.installId
                if (installId == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindText(3, installId)
                }
                val targetSdk: Int? = tmpEntity7.targetSdk
                if (targetSdk == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindLong(4, targetSdk.toLong())
                }
                val application: Application? = tmpEntity7.application
                // Gson writes a null object as the text null, so these four JSON columns never
                // hold SQL NULL. DatabaseDao's json helper parses that text back to null.
                val applicationJson: String = GsonBuilder().create().toJson(application)
                statement.bindText(5, applicationJson)
                val osJson: String = GsonBuilder().create().toJson(tmpEntity7.os)
                statement.bindText(6, osJson)
                val deviceJson: String = GsonBuilder().create().toJson(tmpEntity7.device)
                statement.bindText(7, deviceJson)
                val network: Network? = tmpEntity7.network
                val networkJson: String = GsonBuilder().create().toJson(network)
                statement.bindText(8, networkJson)
                // flags is widened to Long for binding; getActive narrows session_rt_tags_count
                // back with toInt.
                statement.bindLong(9, tmpEntity7.flags.toLong())
            }
        }
    }
}
