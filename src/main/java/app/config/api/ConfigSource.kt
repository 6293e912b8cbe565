package app.config.api

import app.configuration.Configuration

/**
 * Gives the app's configuration, refreshed when it is due.
 */
interface ConfigSource {
    suspend fun waitForRefresh(): Configuration?
}
