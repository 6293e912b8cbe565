/*
 * Wires the app's objects together as Kotlin Lazy fields whose initializers are factory objects
 * chosen by an index. Each value is built on first access and cached after that, so objects that
 * need each other reach each other through this instance. The provide functions cast a cached
 * value to the type callers expect. onProcessCreated installs the process-wide AppCallback, which
 * InstallReferrerSource needs before it can return a referrer.
 */
package app.di

import android.content.Context
import android.content.pm.PackageInstaller
import app.config.api.ConfigSource
import app.analytics.AnalyticsTracker as ConnectivityRepository
import app.customdata.CustomDataReporter
import app.installreferrer.InstallReferrerHelper
import app.referrer.AppCallback
import com.dalrera.androidtv.appsUpdateManager.AppsUpdateManagerApplication
import executor.AppExecutors
import app.device.info.VersionSource as MiddlewareApi
import app.packagelookup.PackageLookup
import appupdates.sync.UpdatesRepository as UpdatesDataSource

class AppComponents(context: Context, executors: AppExecutors) {

    companion object {
        private val logger = org.slf4j.LoggerFactory.getLogger(AppComponents::class.java)

        /**
         * The cast holds because ServiceFactory2 index 1 returns the context's
         * packageManager.packageInstaller.
         */
        @JvmStatic
        fun packageInstallerOf(components: AppComponents) =
            components.packageInstaller.value as PackageInstaller
    }

    /**
     * Passing this to a factory is safe during construction because the lambda runs only when
     * value is first read.
     */
    val apiService = lazy(ServiceFactory(0))

    val appScope = lazy(ServiceFactory(1))

    val configurationWsApi = lazy(ServiceFactory(2))

    val updatesWsConfig = lazy(ServiceFactory(3))

    /**
     * ComponentFactory has two constructors with the context and components arguments in either
     * order. Both reach the same primary constructor, so both orders seen below behave alike.
     */
    val customDataReporter = lazy(ComponentFactory(context, this, 2))

    val servicesCoreCallback = lazy(ProviderFactory(this, 2))

    val securityTokenCallback = lazy(ServiceFactory(4))

    val connectivityRepository = lazy(ProviderFactory(this, 3))

    val packageInstaller = lazy(ServiceFactory2(context, 1))

    /**
     * Unlike the other fields this is built eagerly, but UpdateChecker only stores the reference,
     * so nothing is resolved yet.
     */
    val updateChecker = UpdateChecker(this)

    val appInstaller = lazy(BindingFactory(context, executors, this, 0))

    val configManager = lazy(ComponentFactory(context, this, 3))

    val updatesRepository = lazy(ComponentFactory(context, this, 5))

    val downloadRepository = lazy(ComponentFactory(context, this, 6))

    val packageLookup = lazy(ServiceFactory2(context, 2))

    val deviceModelRepository = lazy(ServiceFactory(6))

    val middlewareApi = lazy(ComponentFactory(this, context, 7))

    val launcherActivityResolver = lazy(ServiceFactory2(context, 3))

    val observeAppsStatusUseCase = lazy(ComponentFactory(context, this, 8))

    val updatePromptPolicy = lazy(ComponentFactory(this, context, 9))

    val deviceInfoProvider = lazy(ServiceFactory2(context, 0))

    val otaState = lazy(ComponentFactory(this, context, 0))

    val firmwareUpdateManager = lazy(ComponentFactory(context, this, 1))

    val logWriter = lazy(ProviderFactory(this, 0))

    val macAddressProvider = lazy(ProviderFactory(this, 1))

    /**
     * This is declared last, so a factory must not read it during construction. Only
     * onProcessCreated uses it, after the constructor has finished.
     */
    private val applicationContext = context.applicationContext

    /**
     * Runs once the process is created: the install referrer of this app version is resolved and
     * reported, and the services core can read it.
     */
    fun onProcessCreated() {
        // The cast fails with ClassCastException unless the application object is an
        // AppsUpdateManagerApplication. Until this runs, InstallReferrerSource.getInstallReferrer
        // throws IllegalStateException.
        AppCallback.instance = AppCallback(
            InstallReferrerHelper(applicationContext as AppsUpdateManagerApplication, updateChecker)
        )
    }

    /**
     * Each provide function casts the cached value and throws ClassCastException if its factory
     * index yields another type. For example, configManager comes from ComponentFactory index 3, a
     * ConfigManager.
     */
    fun provideCustomDataReporter(): CustomDataReporter = customDataReporter.value as CustomDataReporter

    fun provideConfigSource(): ConfigSource = configManager.value as ConfigSource

    fun providePackageLookup(): PackageLookup = packageLookup.value as PackageLookup

    fun provideMiddlewareApi(): MiddlewareApi = middlewareApi.value as MiddlewareApi

    fun provideConnectivityRepository(): ConnectivityRepository =
        connectivityRepository.value as ConnectivityRepository

    fun provideUpdatesDataSource(): UpdatesDataSource = updatesRepository.value as UpdatesDataSource
}
