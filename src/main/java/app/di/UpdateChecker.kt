package app.di

import app.config.ConfigManager

/**
 * Reads the configuration URI from the refreshed configuration.
 */
class UpdateChecker(val components: AppComponents) {
    /**
     * Returns null when waitForRefresh gives no configuration.
     */
    suspend fun getUpdateInfo(): String? {
        val configuration = (components.provideConfigSource() as ConfigManager).waitForRefresh()
        return configuration?.configurationUri
    }
}
