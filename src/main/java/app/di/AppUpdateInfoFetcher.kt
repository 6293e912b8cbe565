package app.di

import android.content.Context
import app.device3.DeviceInfo
import app.deviceid.DeviceIds
import app.devicemodel.DeviceModelRepository
import app.install.InstalledAppInfo
import app.device.MacAddressProvider
import app.packages.PackageVersionReader
import com.dalrera.androidtv.appsUpdateManager.repository.update.model.FirmwareVersion

class AppUpdateInfoFetcher(
    private val components: AppComponents,
    private val context: Context
) {

    /**
     * Same body as FirmwareVersionFetcher.buildFirmwareVersionInfo; a change to one should be made
     * to both.
     */
    suspend fun buildFirmwareInfo(): DeviceInfo {
        val modelName = (components.deviceModelRepository.value as DeviceModelRepository).deviceModel.modelName
        val deviceId = DeviceIds.getDeviceId(context)
        val macAddress = (components.macAddressProvider.value as MacAddressProvider).getMacAddress()
        return DeviceInfo(
            modelName, deviceId, macAddress,
            FirmwareVersion.parse(components.provideMiddlewareApi().getFirmwareVersion())
        )
    }

    /**
     * The cast holds because packageLookup is built by ServiceFactory2 index 2, which creates a
     * PackageVersionReader.
     */
    fun getAppInfo(packageName: String): InstalledAppInfo? {
        return (components.providePackageLookup() as PackageVersionReader).readPackageInfo(packageName)
    }
}
