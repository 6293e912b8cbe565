package api

/**
 * Keeps the push tokens of the services' push providers.
 */
interface PushTokenService {
    /** A new [token] of the push provider [type] ("firebase" or "hms"): stored, then sent. */
    suspend fun updateToken(token: String, type: String)
}
