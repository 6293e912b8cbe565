package api

/**
 * Keeps the push tokens of the services' push providers.
 */
interface PushTokenService {
    /** The push id of the app's registration, kept until the next sync sends it. */
    suspend fun updateToken(pushId: String?)

    /** A new [token] of the push provider [type] ("firebase" or "hms"): stored, then sent. */
    suspend fun updateToken(token: String, type: String)
}
