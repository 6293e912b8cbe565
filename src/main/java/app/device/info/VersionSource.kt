package app.device.info

/**
 * Gives the version of the device's middleware (its firmware version); the middleware clients
 * implement it.
 */
interface VersionSource {
    suspend fun getVersion(): String?
}
