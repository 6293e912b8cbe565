package app.sync

class ListQueryCoroutine(private val repository: DispatcherRunner) {

    suspend operator fun invoke(): List<String> {
        // A missing database, DAO or record list all give an empty list, never null.
        val database = repository.store.selector.databaseHolder().getDatabase() ?: return emptyList()
        val dao = database.sessionDao() ?: return emptyList()
        return dao.loadRecords() ?: emptyList()
    }
}
