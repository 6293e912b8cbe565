package api

/**
 * Reads the services' configuration values by key.
 */
interface SettingsStore {
    suspend fun get(key: String, default: String?): String?
}
