package app.config

import kotlin.coroutines.resume

class RefreshConfigJob(private val manager: ConfigManager) {
    suspend fun run() {
        val now = System.currentTimeMillis()

        // A missing or unparsable timestamp counts as 0, so a first run finds a refresh due.
        val lastUpdate = manager.getPreferences().readByKey("last_configuration_refresh")?.toLongOrNull() ?: 0L
        val timeSinceLastUpdate = now - lastUpdate
        val refreshInterval = manager.getRefreshIntervalMs()
        val refreshDue = timeSinceLastUpdate > refreshInterval

        // Backoff logic: 1 minute minimum between retries
        val failureCheckTime = System.currentTimeMillis()
        val lastFailure = manager.getPreferences().readByKey("last_configuration_failure")?.toLongOrNull() ?: 0L
        val timeSinceLastFailure = failureCheckTime - lastFailure

        val result = if (refreshDue) {
            // Within a minute of a failed fetch, the stored configuration is returned instead of
            // fetching again.
            if (timeSinceLastFailure > 60000) {
                manager.fetchConfiguration()
            } else {
                manager.getStoredConfiguration()
            }
        } else {
            manager.getStoredConfiguration()
        }

        // Notify waiting callers
        synchronized(manager.pending) {
            val completed = mutableListOf<Waiter>()
            // Every registered waiter receives the same result, which may be null.
            for (waiter in manager.pending) {
                waiter.continuation.resume(result)
                completed.add(waiter)
            }
            manager.pending.removeAll(completed.toSet())
            // The job is let go in the same lock, so a caller added afterwards, while this job is
            // still ending, starts the next refresh instead of waiting for this one.
            manager.workerJob = null
        }
    }
}
