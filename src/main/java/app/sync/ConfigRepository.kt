/*
 * Resolves configuration values by key and keeps a mutex-guarded status and element list, filled
 * from either the database or a web-service list. Construction launches an IO coroutine that loads
 * every stored configuration. Those values are applied only if no status has been set yet, so a
 * setWsList call that runs first keeps its list. fetch looks in the configuration DAO first, then
 * the optional cache map, then the caller's default.
 */
package app.sync

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.slf4j.LoggerFactory
import java.util.concurrent.CopyOnWriteArrayList
import com.dalrera.android.services.common.api.data.Configuration as StorageElement
import app.sync.StorageBackend as StorageStatus
import service.AppServiceFactory

class ConfigRepository(
    private val cache: Map<String, String>?,
    private val storage: AppServiceFactory
) : AsyncFetcher {

    companion object {
        private val logger = LoggerFactory.getLogger(ConfigRepository::class.java)
    }

    /**
     * Starts NOT_INITIALIZED with an empty list; both writers replace the status and the list
     * together while holding mutex.
     */
    private val statusHolder = StorageState(StorageStatus.NOT_INITIALIZED, CopyOnWriteArrayList<StorageElement>())
    private val mutex = Mutex()

    init {
        CoroutineScope(Dispatchers.IO).launch {
            initFromDatabase(queryValues())
        }
    }

    // Database values only apply while nothing has been stored yet
    private suspend fun initFromDatabase(list: List<StorageElement>) {
        mutex.withLock {
            if (statusHolder.status == StorageStatus.NOT_INITIALIZED) {
                statusHolder.status = StorageStatus.DB
                statusHolder.listeners = CopyOnWriteArrayList(list)
            }
        }
    }

    override suspend fun fetch(key: String, default: String?): String? {
        // With no database or no stored value the lookup falls to cache, then default: a key
        // missing from both, with default "x", yields "x".
        val dao = (storage() as SessionManager).getDatabase()?.configurationDao()
        if (dao != null) {
            dao.loadValue(key)?.let {
                return it
            }
        }
        val entry = cache?.get(key)
        return entry ?: default
    }

    suspend fun queryValues(): List<StorageElement> {
        val dao = (storage() as SessionManager).getDatabase()?.configurationDao() ?: return emptyList()
        return dao.getAllConfigurations().map { it.toConfiguration() } ?: emptyList()
    }

    suspend fun getGroupStat(): String? = fetch("group_stat", null)

    suspend fun setWsList(list: ArrayList<StorageElement>) {
        mutex.withLock {
            statusHolder.status = StorageStatus.WS
            statusHolder.listeners = CopyOnWriteArrayList(list)
        }
    }
}
