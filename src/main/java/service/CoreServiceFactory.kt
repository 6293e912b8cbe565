/*
 * Supplies the second set of selector-keyed dependencies for CoreDataServiceInjector: device info,
 * event reporting, app sync, the service context, the lock manager and startup reporting. Each
 * branch either builds a new object wired to further factories or returns something the injector
 * already holds. Two branches also change state outside their result. Branch 14 stores the new
 * AppSyncService on the registrar in networkClient, and 17 registers LaunchCounter's observer with
 * the StartupReporter it creates.
 */
package service

import factory.ComposeNodeFactory
import java.lang.ref.SoftReference
import app.sync.AppSyncService
import app.sync.DeviceInfoProvider
import events.UploadManager as EventReporter
import app.sync.LaunchCounter
import app.sync.MasterLockManager
import app.sync.PushTokenRegistrar
import app.sync.DalreraServiceContext as ServiceContext
import app.sync.StartupReporter

class CoreServiceFactory(
    val injector: CoreDataServiceInjector,
    val selector: Int
) : ComposeNodeFactory {
    override fun invoke(): Any {
        // Selectors 0 to 24 have branches. Any other number returns dataSource's LaunchCounter.
        return when (selector) {
            0 -> injector.locationProvider.value
            1 -> injector.deviceInfo.value
            2 -> injector.getPlaybackController()
            3 -> DeviceInfoProvider(
                injector.dalreraApplicationSettings.context,
                injector.dalreraServicesCoreCallback
            )
            4 -> injector.networkClient.value
            5 -> injector.getSessionManager()
            6 -> injector.getPlaybackController()
            7 -> injector.getPlaybackController()
            8 -> injector.getSessionManager()
            9 -> injector.channelProvider.value
            10 -> injector.getPlaybackController()
            11 -> injector.configCache
            // AppServiceFactory 24 to 28 give the session manager, channelProvider, accountInfo,
            // deviceInfo and serviceConfig. Selector 29 has no branch there, so it yields
            // authProvider's value.
            12 -> EventReporter(
                injector.dalreraApplicationSettings,
                injector.dalreraServicesCoreCallback,
                AppServiceFactory(injector, 24),
                AppServiceFactory(injector, 25),
                AppServiceFactory(injector, 26),
                AppServiceFactory(injector, 27),
                AppServiceFactory(injector, 28),
                AppServiceFactory(injector, 29)
            )
            13 -> injector.overlayController.value
            14 -> {
                // AppServiceFactory 13 to 21 and 23 supply accountInfo, locationProvider,
                // deviceInfo, serviceConfig, the playback controller, networkClient, the session
                // manager, tokenProvider, authProvider and configCache. networkClient is built by
                // AppServiceFactory 7 as a PushTokenRegistrar, so the later cast holds.
                val service = AppSyncService(
                    injector.dalreraApplicationSettings,
                    injector.dalreraServicesCoreCallback,
                    injector.securityToken,
                    AppServiceFactory(injector, 13),
                    AppServiceFactory(injector, 14),
                    AppServiceFactory(injector, 15),
                    AppServiceFactory(injector, 16),
                    AppServiceFactory(injector, 17),
                    AppServiceFactory(injector, 18),
                    AppServiceFactory(injector, 19),
                    AppServiceFactory(injector, 20),
                    AppServiceFactory(injector, 21),
                    AppServiceFactory(injector, 23)
                )
                // Forces the dispatcher runner to be created before the service is wired up.
                injector.settingsRepository.value.javaClass
                (injector.networkClient.value as PushTokenRegistrar).appSyncService = service
                service
            }
            // Selectors 0 to 2 here give locationProvider, deviceInfo and the playback controller.
            15 -> ServiceContext(
                injector.dalreraApplicationSettings,
                injector.dalreraServicesCoreCallback,
                injector.securityToken,
                CoreServiceFactory(injector, 0),
                CoreServiceFactory(injector, 1),
                CoreServiceFactory(injector, 2)
            )
            16 -> MasterLockManager(
                injector.dalreraApplicationSettings.context,
                CoreServiceFactory(injector, 7)
            )
            17 -> {
                val startupReporter = StartupReporter(injector.dalreraApplicationSettings.context)
                // dataSource is built by AppServiceFactory 3 as a LaunchCounter, so the cast
                // holds.
                val handler = (injector.dataSource.value as LaunchCounter).launchCountObserver
                // Registers the handler as a listener unless it is already registered.
                synchronized(startupReporter.listeners) {
                    val list = startupReporter.listeners
                    val exists = run {
                        var found = false
                        for (ref in list) {
                            // The comparison uses equals on each referent. A cleared SoftReference
                            // returns null, so it never matches a non-null handler.
                            if (ref.get() == handler) { found = true; break }
                        }
                        found
                    }
                    // An empty list gains one entry. A list already holding the observer stays the
                    // same size, so repeated calls leave a single registration.
                    if (!exists) {
                        startupReporter.listeners.add(SoftReference(handler))
                    }
                }
                startupReporter
            }
            18 -> injector.recordingProvider.value
            19 -> injector.vodProvider.value
            20 -> injector.networkClient.value
            21 -> injector.overlayController.value
            22 -> injector.epgProvider.value
            23 -> injector.getSessionManager()
            24 -> injector.channelProvider.value
            else -> injector.dataSource.value
        }
    }
}
