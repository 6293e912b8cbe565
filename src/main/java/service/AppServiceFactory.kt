/*
 * Builds or fetches one dependency per integer selector for CoreDataServiceInjector and for other
 * factories' constructors. Some branches construct a new service and wire further factories into
 * it. The rest return a value the injector already holds, so several selectors give the same
 * object; for example, 2, 12, 19 and 24 all read the session manager. A selector's meaning is
 * fixed by its branch here, so renumbering changes what every caller gets.
 */
package service

import app.attest.AttestServiceConfig
import app.attest.IntegrityTokenManager
import factory.ComposeNodeFactory
import app.sync.ApplicationInfoProvider
import app.sync.DispatcherRunner
import app.sync.LaunchCounter
import app.sync.Logging
import app.sync.NetworkInfoProvider
import app.sync.OsInfoProvider
import app.sync.PushTokenRegistrar
import app.sync.SessionManager

class AppServiceFactory(
    val injector: CoreDataServiceInjector,
    val selector: Int
) : ComposeNodeFactory {
    override fun invoke(): Any {
        // Selectors 0 to 28 have branches. Any other value falls to else and returns
        // authProvider's value; 29, passed by CoreServiceFactory 12, is one such value.
        return when (selector) {
            0 -> SessionManager(injector.dalreraApplicationSettings)
            1 -> {
                // Strips one known build suffix from the package name to get the app id. For
                // example, "com.example.tv.dev" drops 4 characters to give "com.example.tv", and
                // "com.example.tv.valid" drops 6.
                val appId = injector.dalreraApplicationSettings.context.packageName
                    .let { name ->
                        when {
                            name.endsWith(".dev") -> name.dropLast(4)
                            name.endsWith(".valid") -> name.dropLast(6)
                            name.endsWith(".lab") -> name.dropLast(4)
                            else -> name
                        }
                    }
                // accountInfo is built by selector 11 as an OsInfoProvider, so the cast holds. The
                // installReferrer factory, selector 9, yields appSettingsHolder's value.
                IntegrityTokenManager(
                    settings = injector.dalreraApplicationSettings,
                    securityToken = injector.securityToken,
                    tokenConfig = AttestServiceConfig(
                        injector.dalreraServicesCoreConfig.cloudProjectNumber,
                        appId,
                        (injector.accountInfo.value as OsInfoProvider).os.name
                    ),
                    installReferrer = AppServiceFactory(injector, 9)
                )
            }
            2 -> injector.getSessionManager()
            // CoreServiceFactory selectors 8 to 11 give the session manager, channelProvider's
            // value, the playback controller and configCache.
            3 -> LaunchCounter(
                injector.dalreraApplicationSettings,
                CoreServiceFactory(injector, 8),
                CoreServiceFactory(injector, 9),
                CoreServiceFactory(injector, 10),
                CoreServiceFactory(injector, 11)
            )
            4 -> injector.dataSource.value
            5 -> DispatcherRunner(
                injector.dalreraApplicationSettings,
                AppServiceFactory(injector, 12)
            )
            6 -> injector.settingsRepository.value
            // CoreServiceFactory 5 and 6 give the session manager and the playback controller.
            // CoreServiceFactory 14 later stores an AppSyncService on this registrar.
            7 -> PushTokenRegistrar(
                injector.dalreraApplicationSettings,
                CoreServiceFactory(injector, 5),
                CoreServiceFactory(injector, 6)
            )
            8 -> Logging()
            9 -> injector.appSettingsHolder.value
            10 -> ApplicationInfoProvider(
                injector.dalreraApplicationSettings.context,
                CoreServiceFactory(injector, 4)
            )
            11 -> OsInfoProvider(injector.dalreraApplicationSettings.context)
            12 -> injector.getSessionManager()
            13 -> injector.accountInfo.value
            14 -> injector.locationProvider.value
            15 -> injector.deviceInfo.value
            16 -> injector.serviceConfig.value
            17 -> injector.getPlaybackController()
            18 -> injector.networkClient.value
            19 -> injector.getSessionManager()
            20 -> injector.tokenProvider.value
            21 -> injector.authProvider.value
            22 -> NetworkInfoProvider(
                injector.dalreraApplicationSettings.context,
                injector.dalreraServicesCoreCallback
            )
            23 -> injector.configCache
            24 -> injector.getSessionManager()
            25 -> injector.channelProvider.value
            26 -> injector.accountInfo.value
            27 -> injector.deviceInfo.value
            28 -> injector.serviceConfig.value
            else -> injector.authProvider.value
        }
    }
}
