/*
 * Builds most of the app's objects for AppComponents' Lazy fields, choosing the object by the
 * index given at construction. Each branch reads its dependencies through other Lazy fields or
 * provide functions, so the first build of one object can build a chain of others. Indexes 4 and 7
 * also build helpers through local Lazy wrappers that are read at once.
 */
package app.di

import android.content.Context
import app.appupdates2.FirmwareUpdateManager
import app.config.ConfigManager
import app.configuration3.ConfigurationRepository
import app.configuration3.ConfigurationWsConfig
import app.customdata.CustomDataReporter
import repository.SettingsStore
import service.CoreDataServiceInjector
import app.devicemodel.DeviceModel
import app.devicemodel.DeviceModelRepository
import app.download.DownloadRepository
import app.download.api.DownloadDataSource
import app.download.api.DownloadRequestFactory
import app.env.AppEnvironmentStore
import app.firmware.ObserveAppsStatusUseCase
import app.firmware.UpdatePromptPolicy
import app.install2.AppInstaller
import app.device.MacAddressProvider
import app.device.info.DeviceInfoProvider as GenericMiddlewareApiClient
import app.device.info.DeviceInfoProvider as MiddlewareApiClient
import app.device.info.DeviceInfoProvider as StandardMiddlewareApiClient
import app.ota.callback.OtaState
import appupdates.sync.UpdatesRepository
import app.update.UpdatesWsConfig
import app.update.UpdatesRepository as UpdatesWsRepository
import kotlinx.coroutines.CoroutineDispatcher

class ComponentFactory(
    private val components: AppComponents,
    private val context: Context,
    private val index: Int
) : () -> Any {

    constructor(context: Context, components: AppComponents, index: Int) : this(components, context, index)

    /**
     * Indices 0 to 8 each select one object, and any other index, including the 9 used by
     * updatePromptPolicy, falls to else.
     */
    override fun invoke(): Any = when (index) {
        0 -> OtaState(components.appScope.value as CoroutineDispatcher, context)
        1 -> {
            // A new FirmwareVersionFetcher is made for this manager, not shared through
            // AppComponents.
            val versionFetcher = FirmwareVersionFetcher(components, context)
            FirmwareUpdateManager(
                context, components.appScope.value as CoroutineDispatcher,
                versionFetcher, components.provideConnectivityRepository()
            )
        }
        // CoreDataServiceInjector.holder.getInstance() is called twice here, once for the settings
        // store and once for the playback controller.
        2 -> CustomDataReporter(
            context.applicationContext,
            components.appScope.value as CoroutineDispatcher,
            AppEnvironmentStore.of(context),
            CoreDataServiceInjector.holder.getInstance().dataSource.value as SettingsStore,
            CoreDataServiceInjector.holder.getInstance().getPlaybackController(),
            components.deviceModelRepository.value as DeviceModelRepository,
            components.provideMiddlewareApi(),
            components.macAddressProvider.value as MacAddressProvider
        )
        3 -> {
            // Fresh UpdateChecker instances are made here and in branches 5 and 6. UpdateChecker
            // only stores components when it is built, so it does not read configManager while
            // that Lazy is still being initialized.
            val configurationRepository = ConfigurationRepository(
                components.configurationWsApi.value as ConfigurationWsConfig,
                UpdateChecker(components)
            )
            ConfigManager(context, configurationRepository, FirmwareVersionFetcher(context, components))
        }
        4 -> AppUpdateInfoFetcher(components, context)
        5 -> {
            // Index 4 has no AppComponents field, so each UpdatesRepository gets its own fetcher
            // through this Lazy, which is read at once.
            val appUpdateInfoFetcher = lazy(ComponentFactory(components, context, 4))
            val updatesWsRepository = UpdatesWsRepository(
                components.updatesWsConfig.value as UpdatesWsConfig,
                UpdateChecker(components)
            )
            UpdatesRepository(context, updatesWsRepository, appUpdateInfoFetcher.value as AppUpdateInfoFetcher)
        }
        6 -> DownloadRepository(
            context, DownloadRequestFactory(), UpdateChecker(components)
        )
        7 -> {
            // The callback is only created when a branch below reads it.
            val callBack = lazy(ServiceFactory(5))
            // The middleware client depends on the device model.
            when (val model = (components.deviceModelRepository.value as DeviceModelRepository).deviceModel) {
                DeviceModel.Primary, DeviceModel.Secondary, DeviceModel.Tertiary ->
                    StandardMiddlewareApiClient(context, callBack.value as GenericMiddlewareCallback)
                DeviceModel.Generic ->
                    GenericMiddlewareApiClient(context, callBack.value as GenericMiddlewareCallback)
                is DeviceModel.Custom ->
                    MiddlewareApiClient(context, callBack.value as GenericMiddlewareCallback)
            }
        }
        8 -> ObserveAppsStatusUseCase(
            context,
            components.deviceModelRepository.value as DeviceModelRepository,
            components.provideMiddlewareApi(),
            components.downloadRepository.value as DownloadDataSource,
            components.appInstaller.value as AppInstaller,
            components.providePackageLookup(),
            components.macAddressProvider.value as MacAddressProvider
        )
        else -> UpdatePromptPolicy(components.provideMiddlewareApi(), context)
    }
}
