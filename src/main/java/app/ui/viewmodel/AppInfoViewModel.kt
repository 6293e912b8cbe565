/*
 * Drives the app details screen. The route from the saved state gives the bundle id and version
 * code, and the latest update for them is looked up and its app states observed. AppDetailsBuilder
 * then combines those states with stateFlow, the last download error, into uiState. Button presses
 * reach onAction, which reports analytics and then starts, cancels or follows the upgrade work,
 * launches the app or hands the release note on. Work progress is collected through
 * WorkInfoCollector, which is given this view model.
 */
package app.ui.viewmodel

import android.content.ComponentName
import android.content.Intent
import android.content.res.Resources
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import app.analytics.AnalyticsTracker
import app.firmware.ObserveAppsStatusUseCase
import app.launcher.LauncherActivityResolver
import app.launcher.LauncherActivityResolver as AppDataService
import appupdates.sync.UpdatesRepository as DownloadRepository
import org.slf4j.LoggerFactory
import com.dalrera.androidtv.appsUpdateManager.ui.navigation.AppInfoRoute
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import android.content.Context
import androidx.lifecycle.asFlow
import androidx.work.WorkManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@OptIn(FlowPreview::class)
class AppInfoViewModel(
    savedStateHandle: SavedStateHandle,
    internal val updatesDataService: DownloadRepository,
    private val observeAppsStatusUseCase: ObserveAppsStatusUseCase,
    private val reportDataService: AnalyticsTracker,
    private val appDataService: AppDataService
) : ViewModel() {

    internal val route = savedStateHandle.toRoute<AppInfoRoute>()

    @JvmField
    internal val stateFlow = MutableStateFlow<DownloadState?>(null)

    /**
     * A route without a bundle id yields a fixed NavigateUpState. Otherwise the lookup runs once
     * on the IO dispatcher, and the screen shows LoadingState until the first app states arrive,
     * since stateFlow already holds null. The upstream keeps running for 5 seconds after the last
     * collector leaves.
     */
    val uiState: StateFlow<AppInfoUiState> = route.bundleId?.let { bundleId ->
        val versionCode = route.versionCode
        val appsFlow = flow { emit(updatesDataService.findLatestUpdate(bundleId, versionCode)) }
            .flatMapMerge { update -> observeAppsStatusUseCase(update) }
            .flowOn(Dispatchers.IO)
        combine(appsFlow, stateFlow) { apps, downloadState ->
            AppDetailsBuilder(this@AppInfoViewModel).build(apps, downloadState)
        }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(5000),
                initialValue = LoadingState
            )
    } ?: MutableStateFlow(NavigateUpState)

    companion object {
        private val logger = LoggerFactory.getLogger(AppInfoViewModel::class.java)
        private const val DEFAULT_FLAGS = (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_INCLUDE_STOPPED_PACKAGES)

        // A missing bundle id or origin leaves its key out, and versionCode must be non-null here.
        fun buildReportParams(versionCode: Long?, bundleId: String?, reportOrigin: String?) =
            HashMap<String, String>().apply {
                bundleId?.let { put("customString10", it) }
                put("customString11", versionCode!!.toString())
                reportOrigin?.let { put("customString12", it) }
            }
    }

    /**
     * Any failure to find or start an activity, including the NotFoundException below, is caught
     * and shown as OpenAppError instead of propagating.
     */
    internal fun launchApp(bundleId: String) {
        reportEvent("launch_app")

        runCatching {
            // Prefer the package's HOME activity
            val intent = appDataService.context.applicationContext?.packageManager?.let { pm ->
                when (LauncherActivityResolver.queryLauncherActivity(pm, bundleId, Intent.CATEGORY_HOME)) {
                    null -> null
                    else -> Intent(Intent.ACTION_MAIN).apply {
                        setPackage(bundleId)
                        addCategory(Intent.CATEGORY_HOME)
                        addFlags(DEFAULT_FLAGS)
                    }
                }
            } ?: run {
                // Otherwise fall back to its leanback launcher activity
                val resolved = appDataService.context.applicationContext?.packageManager?.let { pm ->
                    LauncherActivityResolver.queryLauncherActivity(pm, bundleId, Intent.CATEGORY_LEANBACK_LAUNCHER)
                }
                if (resolved == null) {
                    throw Resources.NotFoundException("No intent found for package name $bundleId")
                }
                // Starts the resolved activity by explicit component, unlike the HOME branch,
                // which only sets the package and category.
                Intent.makeMainActivity(
                    ComponentName(
                        resolved.activityInfo.packageName,
                        resolved.activityInfo.name
                    )
                ).apply {
                    addFlags(DEFAULT_FLAGS)
                }
            }
            appDataService.context.startActivity(intent)
        }.onFailure {
            stateFlow.update { OpenAppError }
        }
    }

    /**
     * Every event carries the label "bundleId - versionCode", where a missing value prints as
     * null.
     */
    private fun reportEvent(eventName: String) {
        val route = route
        reportDataService.track(
            eventName,
            "${route.bundleId} - ${route.versionCode}",
            buildReportParams(
                versionCode = route.versionCode,
                bundleId = route.bundleId,
                reportOrigin = route.fipOrigin
            )
        )
    }

    /**
     * A button of the screen: install, update or retry starts the upgrade and follows it; cancel
     * stops it; open launches the app; the release note opens its screen.
     */
    fun onAction(
        action: ApplicationActionUiModel,
        state: AppInfoLoadedState,
        context: Context,
        onReleaseNoteClick: (String, Long, String) -> Unit,
    ) {
        when (val type = action.type) {
            InstallAction, UpdateAction, RetryAction -> {
                // Retry is reported as update_app, the same as update.
                reportEvent(if (type == InstallAction) "install_app" else "update_app")
                // Clearing the error first drops the retry button and the message before the new
                // attempt runs.
                stateFlow.update { null }
                // Each press launches a new observer in viewModelScope, so the observer stops when
                // the view model is cleared.
                viewModelScope.launch { WorkInfoObserver(state.bundleId, state.versionCode, context, this@AppInfoViewModel).run() }
            }
            CancelAction -> {
                reportEvent("cancel_app")
                // This unique work name must match the one acquireDownloadWorkObserver watches.
                WorkManager.getInstance(context).cancelUniqueWork("IfNeededUpgradeAppWorker:${state.bundleId}")
            }
            is Launch -> launchApp(type.bundleId)
            is ShowReleaseNote -> onReleaseNoteClick(type.bundleId, type.versionCode, type.uri)
        }
    }

    private var downloadWorkJob: Job? = null

    /**
     * Follows the upgrade work of this app that may already run, so its failure shows.
     */
    fun acquireDownloadWorkObserver() {
        val bundleId = route.bundleId ?: return
        // Cancelling the earlier collector keeps repeated calls from stacking observers of the
        // same work.
        downloadWorkJob?.cancel()
        downloadWorkJob = viewModelScope.launch {
            WorkManager.getInstance(appDataService.context)
                .getWorkInfosForUniqueWorkLiveData("IfNeededUpgradeAppWorker:$bundleId")
                .asFlow()
                .collect { infos -> infos.lastOrNull()?.let { WorkInfoCollector(this@AppInfoViewModel).emit(it) } }
        }
    }

    /**
     * With autoUpdate, installs the latest update, then launches the app.
     */
    fun onRefresh(refresh: Boolean, context: Context) = LaunchInViewModelScope(refresh, context)
}
