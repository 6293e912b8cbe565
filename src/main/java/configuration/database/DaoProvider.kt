package configuration.database

import app.database.SuspendingDatabaseAccess
import com.dalrera.androidtv.appsUpdateManager.repository.configuration.database.ConfigurationDataBase_Impl
import update.room.UpdateDaoImpl

/**
 * Builds the configuration database's DAOs: 0 the configuration table, 1 the key-value table.
 */
@Suppress("UNCHECKED_CAST")
class DaoProvider<T>(private val database: ConfigurationDataBase_Impl, private val index: Int) : () -> T {
    override fun invoke(): T = when (index) {
        0 -> UpdateDaoImpl(database)
        else -> SuspendingDatabaseAccess(database, 0)
    } as T
}
