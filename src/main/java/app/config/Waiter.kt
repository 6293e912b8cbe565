package app.config

import app.configuration.Configuration
import kotlinx.coroutines.CancellableContinuation

/**
 * A caller of [ConfigManager.waitForRefresh], resumed with the configuration when the refresh ends.
 */
class Waiter(val continuation: CancellableContinuation<Configuration?>)
