package app.dispatch

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

/**
 * The key-value table's statements, by kind: 4 empties the table, 5 and 7 read the value of [key], 6 and 8
 * delete the row of [key] (one kind of each pair for each of the two databases that hold such a table).
 */
@Suppress("UNCHECKED_CAST")
class ConfigQueryAction<R>(private val key: String?, private val kind: Int) : (SQLiteConnection) -> R {

    override fun invoke(connection: SQLiteConnection): R = when (kind) {
        4 -> connection.execSQL("DELETE FROM `key_value`")
        5, 7 -> connection.prepare("SELECT `value` FROM `key_value` WHERE `key` = ?").use { statement ->
            statement.bindText(1, requireNotNull(key))
            if (statement.step()) statement.getText(0) else null
        }
        else -> connection.prepare("DELETE FROM `key_value` WHERE `key` = ?").use { statement ->
            statement.bindText(1, requireNotNull(key))
            statement.step()
            Unit
        }
    } as R
}
