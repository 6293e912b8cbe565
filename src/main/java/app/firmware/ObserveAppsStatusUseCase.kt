package app.firmware

import android.content.Context
import app.device.MacAddressProvider
import app.device.info.VersionSource
import app.devicemodel.DeviceModelRepository
import app.download.api.DownloadDataSource
import app.install2.AppInstaller
import app.packagelookup.PackageLookup
import app.model.AppState
import app.install.InstalledAppInfo
import com.dalrera.androidtv.appsUpdateManager.repository.update.model.Update
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The state of the apps that the screens list: to install, to update or up to date against what
 * is installed. (Download and install progress is not followed yet: every app shows as idle.)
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

    fun execute(apps: List<Update.App>): Flow<List<AppState>> = flow {
        val installed = apps.mapNotNull { packageLookup.readPackageInfo(it.bundleId) }.associateBy { it.bundleId }
        emit(AppStatusLambda(apps, this@ObserveAppsStatusUseCase).invoke(installed, emptyList(), emptyList(), emptyMap()))
    }

    operator fun invoke(update: Update.App?): Flow<List<AppState>> = execute(listOfNotNull(update))

    /**
     * True when the app is not installed, or installed under an older version.
     */
    fun isUpdateAvailable(app: Update.App, installedApps: Map<String, InstalledAppInfo>): Boolean =
        installedApps[app.bundleId]?.let { it.versionCode < app.versionCode } ?: true
}
