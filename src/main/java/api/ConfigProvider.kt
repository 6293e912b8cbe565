package api

/**
 * The services' statistics settings, read from their configuration.
 */
interface ConfigProvider {
    suspend fun getValue(key: String, default: String?): String?
    suspend fun getGroupPrefix(): String?
    suspend fun isSessionEnabled(): Boolean
    suspend fun getRealtimeUploadDelay(): Long
}
