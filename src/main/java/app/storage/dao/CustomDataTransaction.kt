/*
 * Runs the CustomData statement for one type on a connection that Room's performSuspending hands
 * in. Mode 0 reads every row of that type into CustomDataEntity objects, and any other mode
 * deletes those rows and returns Unit. The type is matched against its enum name stored as text,
 * and the dao field is never read.
 */
package app.storage.dao

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.entity.CustomDataEntity
import app.entity.CustomDataType

class CustomDataTransaction(val dao:CustomDataDao,val type: CustomDataType,val mode: Int):Function1<SQLiteConnection,Any> {

    override fun invoke(_connection: SQLiteConnection): Any {
        when (mode) {
            0 -> {
                val _sql: String = "SELECT * " +
                        " FROM CustomData WHERE type=?"
                val _stmt: SQLiteStatement = _connection.prepare(_sql)
                try {
                    var _argIndex: Int = 1
                    _stmt.bindText(_argIndex, type.name)
                    // Indexes are looked up by name, so the table's column order does not matter,
                    // but a missing column throws before any row is read.
                    val _columnIndexOfType: Int = getColumnIndexOrThrow(_stmt, "type")
                    val _columnIndexOfKey: Int = getColumnIndexOrThrow(_stmt, "key")
                    val _columnIndexOfValue: Int = getColumnIndexOrThrow(_stmt, "value")
                    val _result: MutableList<CustomDataEntity> = mutableListOf()
                    while (_stmt.step()) {
                        val _item: CustomDataEntity
                        val _tmpType: CustomDataType?
                        val _tmp: String
                        _tmp = _stmt.getText(_columnIndexOfType)

                        // Rows are filtered by type.name, so the stored text normally parses. If
                        // enumValueOf throws, the row is kept as CUSTOM_DATA_UNKNOWN and the rest
                        // of the read continues.
                        _tmpType = try {
                            enumValueOf<CustomDataType>(_tmp)
                        } catch (e: java.lang.Exception) {
                            CustomDataType.CUSTOM_DATA_UNKNOWN
                        }

                        val _tmpKey: String
                        _tmpKey = _stmt.getText(_columnIndexOfKey)
                        val _tmpValue: String
                        _tmpValue = _stmt.getText(_columnIndexOfValue)
                        _item = CustomDataEntity(_tmpType,_tmpKey,_tmpValue)
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    _stmt.close()
                }
            }
            else -> {
                val _sql: String = "DELETE FROM CustomData WHERE type=?"
                val _stmt: SQLiteStatement = _connection.prepare(_sql)
                try {
                    var _argIndex: Int = 1
                    _stmt.bindText(_argIndex, type.name)
                    // Deletes every row of this type; a type with no rows changes nothing.
                    _stmt.step()
                } finally {
                    _stmt.close()
                }
                return Unit
            }
        }
    }
}
