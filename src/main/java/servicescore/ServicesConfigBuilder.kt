package servicescore

import android.app.Application
import app.config2.ServicesCoreConfig
import app.sync.DalreraServiceContext
import app.sync.DeviceInfoLauncher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.di.InstallReferrerSource
import app.di.LabelProvider
import app.env.AppEnvironment
import monitoring.AppTracker
import service.CoreDataServiceInjector

/**
 * Collects what the services core needs and builds its injector, which then serves every caller
 * through [CoreDataServiceInjector.instance].
 */
class ServicesConfigBuilder {
    private var settings: AppEnvironment? = null
    private var config = ServicesCoreConfig()
    private var securityToken: LabelProvider? = null
    private var callback: InstallReferrerSource? = null

    fun settings(settings: AppEnvironment) = apply { this.settings = settings }

    fun config(config: ServicesCoreConfig) = apply { this.config = config }

    fun securityTokenCallback(securityToken: Any?) = apply { this.securityToken = securityToken as LabelProvider }

    fun callback(callback: Any?) = apply { this.callback = callback as InstallReferrerSource }

    /**
     * Throws IllegalStateException when the settings, the security token or the callback is missing.
     */
    fun build(): CoreDataServiceInjector =
        CoreDataServiceInjector(
            checkNotNull(settings) { "settings are missing" },
            checkNotNull(securityToken) { "securityTokenCallback is missing" },
            config,
            checkNotNull(callback) { "callback is missing" },
        ).also { injector ->
            CoreDataServiceInjector.instance = injector
            // The use-app ping, when the configuration asks for it.
            if (config.enableUseApp) {
                CoroutineScope(Dispatchers.IO).launch { DeviceInfoLauncher(injector.epgProvider.value as DalreraServiceContext).run() }
            }
            // The app's launches start the services' sync from now on.
            val application = injector.dalreraApplicationSettings.context.applicationContext as Application
            application.registerActivityLifecycleCallbacks(
                AppTracker(application, { injector.channelProvider.value }, { injector.overlayController.value })
            )
        }
}
