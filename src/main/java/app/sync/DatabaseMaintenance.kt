package app.sync

import com.dalrera.android.services.core.database.SunDatabase

/** Runs the identity DAO's aggressive cleanup. */
class DatabaseMaintenance(private val database: SunDatabase) {

    /**
     * Returns whatever the DAO call returns; no error handling is added here.
     */
    suspend fun invoke() = database.identityDao().runInTransactionAndCleanAgressive()
}
