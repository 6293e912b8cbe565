/*
 * Sets the stored realtime tag count of the session with the given session_id when Room runs it on
 * a connection.
 */
package app.storage.dao

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

class SessionTagCountUpdate(val tagCount:Int,val sessionId:Long):Function1<SQLiteConnection,Unit>{
    override fun invoke(_connection: SQLiteConnection) {
        val _sql: String = "UPDATE session SET session_rt_tags_count = ? WHERE session_id == ?"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        try {
            var _argIndex: Int = 1
            _stmt.bindLong(_argIndex, tagCount.toLong())
            _argIndex = 2
            _stmt.bindLong(_argIndex, sessionId)
            // An unknown session_id updates no row and raises no error.
            _stmt.step()
        } finally {
            _stmt.close()
        }
    }
}
