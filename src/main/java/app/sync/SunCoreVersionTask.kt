/*
 * Resolves the sunCoreWsVersion setting from the first matching listener entry, then from the
 * repository cache, then falls back to "1".
 */
package app.sync

internal class SunCoreVersionTask(
    private val repository: ConfigRepository
) {
    suspend fun run(): String {
        // A NOT_INITIALIZED holder is skipped entirely, so its listeners are never consulted.
        val wsVersion = repository.statusHolder.takeIf {
            it.mode != ConfigurationState.NOT_INITIALIZED
        }?.listeners
            ?.firstNotNullOfOrNull { configuration ->
                configuration.entryList
                    ?.firstOrNull { entry -> entry.key == "sunCoreWsVersion" }
                    ?.value
            }
            ?: repository.cache?.get("sunCoreWsVersion")
            ?: "1"
        return wsVersion
    }
}
