/*
 * Loads identity records from the session DAO, returning an empty list when the database, the DAO
 * or the result is null.
 */
package app.sync

import com.dalrera.android.services.common.api.data.Identity
class ListQueryCoroutine(private val repository: DispatcherRunner) {

    suspend operator fun invoke(): List<Identity> {
        val database = (repository.store() as SessionManager).getDatabase() ?: return emptyList()
        val dao = database.sessionDao() ?: return emptyList()
        return dao.loadRecords() ?: emptyList()
    }
}
