package servicescore

import app.config2.ServicesCoreConfig
import app.di.InstallReferrerSource
import app.di.LabelProvider
import app.env.AppEnvironment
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
        ).also { CoreDataServiceInjector.instance = it }
}
