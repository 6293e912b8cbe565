package app.sync

import app.remote.SunContext
import app.di.InstallReferrerSource
import app.di.LabelProvider
import app.env.AppEnvironment
import org.slf4j.LoggerFactory
import service.CoreServiceFactory
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

/**
 * Holds the dependencies of the core services
 *
 * [securityToken] Security token.
 * [primarySource] Invoke to obtain the source of the device id.
 * [secondarySource] Invoke to obtain the source of the application data.
 */
class DalreraServiceContext(
    val dalreraApplicationSettings: AppEnvironment,
    val dalreraServicesCoreCallback: InstallReferrerSource,
    val securityToken: LabelProvider,
    val primarySource: CoreServiceFactory,
    val secondarySource: CoreServiceFactory,
    val fallbackSource: CoreServiceFactory
) {
    /**
     * The companion initializer runs once, when the class is first loaded, so the logger is
     * requested once per process rather than per instance.
     */
    companion object {
        init {
            // Creates the class logger
            LoggerFactory.getLogger(DalreraServiceContext::class.java)
        }
    }

    // Dispatcher
    val dispatcherIO: CoroutineContext = Dispatchers.IO

    // Component factory
    internal val lazyDeviceInfo = lazy { SunContext(dalreraApplicationSettings, dalreraServicesCoreCallback, securityToken, fallbackSource) }
}
