/*
 * Holds the app environment, label provider, core config and install-referrer source. It fills
 * every service field from an AppServiceFactory or CoreServiceFactory selector that reads back
 * through this injector. Only configCache is constructed directly; the other fields receive
 * whatever LazyFactory.create returns. The companion keeps a shared instance, null until something
 * assigns it, and a ServiceInjectorHolder for reading it.
 */
package service

import app.config2.ServicesCoreConfig
import app.di.InstallReferrerSource
import app.di.LabelProvider
import app.env.AppEnvironment
import lazyinit.LazyFactory
import lazyvalue.LazyValue
import org.slf4j.LoggerFactory
import events.EventRepository
import app.sync.ConfigRepository
import app.sync.SessionManager

open class CoreDataServiceInjector(
    val dalreraApplicationSettings: AppEnvironment,
    val securityToken: LabelProvider,
    val dalreraServicesCoreConfig: ServicesCoreConfig,
    val dalreraServicesCoreCallback: InstallReferrerSource
) {
    @JvmField
    val sessionManager: LazyValue<Any>
    val configCache: ConfigRepository
    val dataSource: LazyValue<Any>
    val authProvider: LazyValue<Any>
    val settingsRepository: LazyValue<Any>
    val tokenProvider: LazyValue<Any>
    val networkClient: LazyValue<Any>
    val appSettingsHolder: LazyValue<Any>
    val deviceInfo: LazyValue<Any>
    val accountInfo: LazyValue<Any>
    val serviceConfig: LazyValue<Any>
    val locationProvider: LazyValue<Any>
    val overlayController: LazyValue<Any>
    @JvmField
    val playbackController: LazyValue<Any>
    val channelProvider: LazyValue<Any>
    val epgProvider: LazyValue<Any>
    val vodProvider: LazyValue<Any>
    val recordingProvider: LazyValue<Any>

    /**
     * Several fields resolve to another field's value. authProvider gives dataSource's
     * LaunchCounter, tokenProvider gives settingsRepository's DispatcherRunner, and
     * playbackController gives overlayController's value.
     */
    init {
        sessionManager = LazyFactory.create(AppServiceFactory(this, 0))
        // configCache reaches the session manager through selector 2, which reads sessionManager.
        // That field is assigned one line earlier, which matters if ConfigRepository invokes the
        // factory while it is being built.
        configCache = ConfigRepository(dalreraServicesCoreConfig.remoteConfigDefaultsMap, AppServiceFactory(this, 2))
        dataSource = LazyFactory.create(AppServiceFactory(this, 3))
        authProvider = LazyFactory.create(AppServiceFactory(this, 4))
        settingsRepository = LazyFactory.create(AppServiceFactory(this, 5))
        tokenProvider = LazyFactory.create(AppServiceFactory(this, 6))
        networkClient = LazyFactory.create(AppServiceFactory(this, 7))
        appSettingsHolder = LazyFactory.create(AppServiceFactory(this, 8))
        LazyFactory.create(AppServiceFactory(this, 9))
        deviceInfo = LazyFactory.create(AppServiceFactory(this, 10))
        accountInfo = LazyFactory.create(AppServiceFactory(this, 11))
        serviceConfig = LazyFactory.create(AppServiceFactory(this, 22))
        locationProvider = LazyFactory.create(CoreServiceFactory(this, 3))
        overlayController = LazyFactory.create(CoreServiceFactory(this, 12))
        playbackController = LazyFactory.create(CoreServiceFactory(this, 13))
        channelProvider = LazyFactory.create(CoreServiceFactory(this, 14))
        epgProvider = LazyFactory.create(CoreServiceFactory(this, 15))
        vodProvider = LazyFactory.create(CoreServiceFactory(this, 16))
        recordingProvider = LazyFactory.create(CoreServiceFactory(this, 17))
        LazyFactory.create(AppServiceFactory(this, 1))
    }

    /**
     * Casts overlayController's value, which CoreServiceFactory 13 returns, to EventRepository. A
     * value of any other type throws ClassCastException.
     */
    fun getPlaybackController(): EventRepository = playbackController.value as EventRepository

    /**
     * Casts the value built by AppServiceFactory 0. Being open, it can be overridden by a subclass
     * in this module.
     */
    internal open fun getSessionManager(): SessionManager = sessionManager.value as SessionManager

    companion object {
        /**
         * Nothing in this class assigns it. ServiceInjectorHolder.getInstance throws while it is
         * null.
         */
        @JvmField
        var instance: CoreDataServiceInjector? = null

        @JvmField
        val holder: ServiceInjectorHolder = ServiceInjectorHolder()

        init {
            LoggerFactory.getLogger(CoreDataServiceInjector::class.java)
        }
    }
}
