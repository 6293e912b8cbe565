/*
 * Builds view models that take a SavedStateHandle, pulling their dependencies from AppComponents.
 * create tests the requested class against four known view models in turn and uses the first that
 * matches. Injector values read through .value are cast to the types each constructor expects, and
 * the result is cast to T. Any other class is rejected with an IllegalArgumentException.
 */
package app.startup

import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.appupdates2.FirmwareUpdateManager
import app.di.AppComponents
import app.firmware.FirmwareUpdateController
import app.firmware.ObserveAppsStatusUseCase
import app.launcher.LauncherActivityResolver
import kotlinx.coroutines.CoroutineDispatcher
import app.catalog.AppsUpdatesViewModel
import app.dispatch.AnalyticsViewModel
import app.firmware.ui2.FirmwareUpdateViewModel
import app.logging.toTag
import app.ui.viewmodel.AppInfoViewModel

class ViewModelFactory(
    private val injector: AppComponents,
) : AbstractSavedStateViewModelFactory() {
    /**
     * The key is ignored, and every call builds a new instance.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle,
    ): T =
        when {
        // isAssignableFrom is true when modelClass is AppInfoViewModel or one of its supertypes,
        // so asking for a shared supertype lands in the first branch that matches.
        modelClass
            .isAssignableFrom(AppInfoViewModel::class.java) -> {
            AppInfoViewModel(
                handle,
                injector.provideUpdatesDataSource(),
                injector.observeAppsStatusUseCase.value as ObserveAppsStatusUseCase,
                injector.provideConnectivityRepository(),
                injector.launcherActivityResolver.value as LauncherActivityResolver,
            ) as T
            }
        modelClass
            .isAssignableFrom(AppsUpdatesViewModel::class.java) -> {
            AppsUpdatesViewModel(
                injector.observeAppsStatusUseCase.value as ObserveAppsStatusUseCase,
                injector.provideUpdatesDataSource(),
                injector.provideConnectivityRepository(),
                injector.firmwareUpdateManager.value as FirmwareUpdateManager,
            ) as T
            }
        modelClass
            .isAssignableFrom(AnalyticsViewModel::class.java) -> {
            AnalyticsViewModel(injector.provideConnectivityRepository()) as T
            }
        // This branch passes a dispatcher as well as the handle. If an injector value has the
        // wrong type, its cast throws ClassCastException before the view model is built.
        modelClass
            .isAssignableFrom(FirmwareUpdateViewModel::class.java) -> {
            // Dependencies are resolved in this order before being passed on
            val appScope = injector.appScope.value as CoroutineDispatcher
            val firmwareUpdateDataService = injector.firmwareUpdateManager.value as FirmwareUpdateManager
            val firmwareUpdateController = injector.logWriter.value as FirmwareUpdateController
            val analyticsSink = injector.provideConnectivityRepository()
            FirmwareUpdateViewModel(
                handle,
                appScope,
                firmwareUpdateController,
                firmwareUpdateDataService,
                analyticsSink,
            ) as T
            }
        else -> throw IllegalArgumentException(UNKNOWN_CLASS)
        }

    companion object {
        /**
         * Message of the exception thrown for unsupported view model classes.
         */
        private const val UNKNOWN_CLASS: String = "Unknown ViewModel class"
        private val TAG = ViewModelFactory::class.java.toTag()
    }
}
