package app.sync

/**
 * Gives a configuration value by key, or [default] when there is none.
 */
interface AsyncFetcher {
    suspend fun fetch(key: String, default: String?): String?
}
