package appupdates.sync

import app.config.ConfigManager

/**
 * Refreshes the updates: from the network when the last refresh is older than the configured
 * interval and the last failure is more than a minute old, otherwise from the local sources.
 * The result is handed to every pending callback.
 */
public suspend fun UpdatesRepository.refreshLastUpdates() {
    val now = System.currentTimeMillis()
    // A missing or unparsable timestamp reads as 0, so the cache counts as expired.
    val lastRefreshMillis = preferences.readByKey("last_updates_refresh")?.toLongOrNull() ?: 0L
    val refreshIntervalMs = components.configProvider.get().let { config ->
        (config as ConfigManager).getRefreshIntervalMs()
    }
    val isCacheExpired = now - lastRefreshMillis > refreshIntervalMs
    val failureCheckMillis = System.currentTimeMillis()
    val lastFailure =
        preferences.readByKey("last_updates_failure")?.toLongOrNull() ?: 0L
    // A failure within the last 60 000 ms, e.g. 30 s ago, keeps the local sources even after
    // expiry.
    val isBackoffActive = isCacheExpired && failureCheckMillis - lastFailure <= 60_000L

    val result: List<Update> = if (isCacheExpired && !isBackoffActive) {
        refreshUpdates()
    } else {
        val cachedApps = loadAppsFromDatabase()
        val firmware = loadFirmwareList()
        firmware + cachedApps
    }

    synchronized(pendingCallbacks) {
        pendingCallbacks.forEach { callback -> callback.resumeWith(result) }
        // Removes exactly the callbacks just resumed, under the same lock, so none is resumed
        // twice.
        pendingCallbacks.removeAll(pendingCallbacks.toList())
    }
}
