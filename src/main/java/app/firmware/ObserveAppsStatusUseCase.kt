package app.firmware

import android.content.Context
import app.device.MacAddressProvider
import app.device.info.VersionSource
import app.devicemodel.DeviceModelRepository
import app.download.api.DownloadDataSource
import app.install2.AppInstaller
import app.packagelookup.PackageLookup

/**
 * Follows the download and install state of the apps that the screens list. The screens that read
 * it are not in the build yet; it holds what they need.
 */
class ObserveAppsStatusUseCase(
    private val context: Context,
    private val deviceModelRepository: DeviceModelRepository,
    private val middlewareApi: VersionSource,
    private val downloadDataSource: DownloadDataSource,
    private val appInstaller: AppInstaller,
    private val packageLookup: PackageLookup,
    private val macAddressProvider: MacAddressProvider,
)
