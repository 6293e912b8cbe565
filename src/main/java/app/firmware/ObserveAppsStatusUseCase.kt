package app.firmware

import android.content.Context
import androidx.work.WorkManager
import app.device.MacAddressProvider
import app.device.info.VersionSource
import app.devicemodel.DeviceModelRepository
import app.download.DownloadRepository
import app.download.api.DownloadDataSource
import app.install2.AppInstaller
import app.packagelookup.PackageLookup
import app.model.AppState
import app.install.InstalledAppInfo
import com.dalrera.androidtv.appsUpdateManager.repository.update.model.Update
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/**
 * The state of the apps that the screens list: to install, to update or up to date against what
 * is installed, with their download and install progress while their upgrade work runs; again at
 * each change of the upgrade works, of the downloads and of the installs.
 */
class ObserveAppsStatusUseCase(
    private val context: Context,
    private val deviceModelRepository: DeviceModelRepository,
    private val middlewareApi: VersionSource,
    private val downloadDataSource: DownloadDataSource,
    private val appInstaller: AppInstaller,
    private val packageLookup: PackageLookup,
    private val macAddressProvider: MacAddressProvider,
) {

    fun execute(apps: List<Update.App>): Flow<List<AppState>> = combine(
        upgradesRunning(apps),
        appInstaller.installing,
        (downloadDataSource as DownloadRepository).downloads,
    ) { running, installing, downloads ->
        val installed = apps.mapNotNull { packageLookup.readPackageInfo(it.bundleId) }.associateBy { it.bundleId }
        AppStatusLambda(apps, this@ObserveAppsStatusUseCase).invoke(installed, installing, downloads, running)
    }

    operator fun invoke(update: Update.App?): Flow<List<AppState>> = execute(listOfNotNull(update))

    /** For each app, whether its upgrade work is enqueued or running. */
    private fun upgradesRunning(apps: List<Update.App>): Flow<Map<String, Boolean>> =
        if (apps.isEmpty()) flowOf(emptyMap()) else combine(apps.map { app ->
            WorkManager.getInstance(context).getWorkInfosForUniqueWorkFlow("IfNeededUpgradeAppWorker:${app.bundleId}")
                .map { infos -> app.bundleId to infos.any { !it.state.isFinished } }
        }) { it.toMap() }

    /**
     * True when the app is not installed, or installed under an older version.
     */
    fun isUpdateAvailable(app: Update.App, installedApps: Map<String, InstalledAppInfo>): Boolean =
        installedApps[app.bundleId]?.let { it.versionCode < app.versionCode } ?: true
}
