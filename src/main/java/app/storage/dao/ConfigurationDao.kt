/*
 * Stores and reads configuration data, which is named groups of key/value rows in
 * ConfigurationEntry, and also clears init_app_response and writes ServiceRecord, StatusEntity and
 * entry objects through the adapter fields. Each call runs through Room's performSuspending: reads
 * use a read-only connection without a transaction, and writes run inside one.
 * getAllConfigurations first builds a map from each name to an empty list, and loadConfigurations
 * then fills those lists in place. Every wanted name must therefore be in the map before the fill
 * runs.
 */
package app.storage.dao

import androidx.collection.ArrayMap
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.recursiveFetchArrayMap
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.database.TableInsertAdapter
import update.room.UpdateEntityInsertAdapter
import app.entity.ConfigurationEntryModel
import app.entity.ConfigurationModel
import app.entity.InitAppTimestamps
import app.entity.ServiceRecord
import app.entity.StatusEntity
import androidx.room.util.performSuspending

class ConfigurationDao(val database: RoomDatabase) {


    val converter: TableInsertAdapter = TableInsertAdapter(3)

    val inserter: UpdateEntityInsertAdapter = UpdateEntityInsertAdapter(this, 4)

    /**
     * Within this class it is used only by insertEntries to insert lists of entries.
     */
    val relationFetcher: TableInsertAdapter = TableInsertAdapter(4)

    init {
        TableInsertAdapter(5)
    }



    /**
     * Adds to each list in _map the ConfigurationEntry rows whose name equals its key. It never
     * adds keys, and an empty map returns without touching the database.
     */
    internal fun loadConfigurations(_connection: SQLiteConnection, _map: ArrayMap<String, MutableList<ConfigurationEntryModel>>) {
        val _mapKeySet = _map.keys
        if (_mapKeySet.isEmpty()) {
            return
        }
        // Above 999 names, recursiveFetchArrayMap splits the map and calls back here for each
        // smaller map, so every IN query that runs binds at most 999 names.
        if (_map.size > 999) {
            recursiveFetchArrayMap(_map, true) { _tmpMap ->
                loadConfigurations(_connection, _tmpMap)
            }
            return
        }
        val _stringBuilder = StringBuilder()
        // Writes one placeholder per name, so three names give IN (?,?,?); they are bound in
        // key-set order starting at index 1.
        appendPlaceholders(_stringBuilder, _mapKeySet.size)
        val _sql: String = "SELECT `name`,`key`,`value` FROM `ConfigurationEntry` WHERE `name` IN (" +
                _stringBuilder + ")"
        val _stmt: SQLiteStatement = _connection.prepare(_sql)
        var _argIndex = 1
        for (_item: String in _mapKeySet) {
            _stmt.bindText(_argIndex, _item)
            _argIndex++
        }
        try {
            val _itemKeyIndex = getColumnIndex(_stmt, "name")
            // Returning here still closes the statement, because the finally block runs.
            if (_itemKeyIndex == -1) {
                return
            }
            val _columnIndexOfName = 0
            val _columnIndexOfKey = 1
            val _columnIndexOfValue = 2
            while (_stmt.step()) {
                val _tmpKey = _stmt.getText(_itemKeyIndex)
                // Rows whose name is not a map key are skipped, and a NULL value column gives an
                // entry whose value is null.
                val _collection = _map[_tmpKey]
                if (_collection != null) {
                    val _item_1: ConfigurationEntryModel
                    val _tmpName: String
                    _tmpName = _stmt.getText(_columnIndexOfName)
                    val _tmpKey_1: String
                    _tmpKey_1 = _stmt.getText(_columnIndexOfKey)
                    val _tmpValue: String?
                    if (_stmt.isNull(_columnIndexOfValue)) {
                        _tmpValue = null
                    } else {
                        _tmpValue = _stmt.getText(_columnIndexOfValue)
                    }
                    _item_1 = ConfigurationEntryModel(_tmpName, _tmpKey_1, _tmpValue)
                    _collection.add(_item_1)
                }
            }
        } finally {
            _stmt.close()
        }
    }

    /**
     * Every configuration name with its entries.
     */
    internal suspend fun getAllConfigurations(): List<ConfigurationModel> = performSuspending(database, true, false) { connection ->
        val map = ArrayMap<String, MutableList<ConfigurationEntryModel>>()
        connection.prepare("SELECT DISTINCT name FROM ConfigurationEntry").use { statement ->
            while (statement.step()) map[statement.getText(0)] = mutableListOf()
        }
        loadConfigurations(connection, map)
        // Produces one ConfigurationModel per map key in the map's iteration order, not in query
        // order; an empty table gives an empty list.
        map.map { ConfigurationModel(it.key, it.value) }
    }

    suspend fun loadValue(key: String): String? = performSuspending(database, true, false) { connection ->
        connection.prepare("SELECT value FROM ConfigurationEntry WHERE `key` = ? LIMIT 1").use { statement ->
            statement.bindText(1, key)
            // Returns null both when no row has the key and when the matching row stores NULL. If
            // several rows match, LIMIT 1 without ORDER BY lets SQLite choose which one.
            if (statement.step() && !statement.isNull(0)) statement.getText(0) else null
        }
    }

    /**
     * Type 0 returns the newest init_app_response timestamps, or null when that table is empty.
     */
    suspend fun getTimeRange(): InitAppTimestamps? =
        performSuspending(database, true, false, DbQueryDispatcher(0)) as InitAppTimestamps?

    suspend fun deleteConfiguration() {
        // Type 1 clears init_app_response.
        performSuspending(database, false, true, DbQueryDispatcher(1))
    }

    suspend fun deleteConfigurationEntries() {
        // Type 2 clears every ConfigurationEntry row, and the row count it returns is discarded.
        performSuspending(database, false, true, DbQueryDispatcher(2))
    }

    suspend fun insertConfiguration(record: ServiceRecord) = performSuspending(database, false, true) { connection ->
        converter.insert(connection, record)
    }

    suspend fun insertConfigurationSettings(status: StatusEntity) = performSuspending(database, false, true) { connection ->
        inserter.insert(connection, status)
    }

    internal suspend fun insertEntries(vararg entries: ConfigurationEntryModel) = performSuspending(database, false, true) { connection ->
        relationFetcher.insert(connection, entries.toList())
    }
}
