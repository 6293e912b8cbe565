package api

/**
 * Stores one value of the services' settings under its key.
 */
interface KeyValueUpdateRepository {
    suspend fun update(key: String, value: String)
}
