package app.sync

import kotlinx.coroutines.sync.withLock

/**
 * Launch asynchronous work to save a key and a value into the database while holding the registrar lock
 */
internal class LockedDatabaseOperation(private val registrar: PushTokenRegistrar, private val key: String, private val value: String) {

    suspend fun run() {
        // Runs with other holders of registrar.lock one at a time, so token changes never
        // interleave.
        registrar.lock.withLock {
            // This return leaves run(); withLock still releases the lock.
            val database = registrar.database() ?: return

            try {
                val dao = database.sessionDao()

                registrar.onTokenChanged(dao, key, value)
            } catch (ex: java.lang.Exception) {
                // Nothing to do
            }
        }
    }
}
