/*
 * Gathers device and package data for UpdatesRepository. ComponentFactory index 4 creates it and
 * index 5 hands it over. Every call reads its dependencies from the shared AppComponents, so the
 * first call may create them.
 */
package app.di

import android.content.Context
import app.device3.DeviceInfo
import app.device2.DeviceIdentity
import app.devicemodel.DeviceModelRepository
import app.install.InstalledAppInfo
import app.device.MacAddressProvider
import app.packages.PackageVersionReader
import app.device3.parseFirmwareVersion

class AppUpdateInfoFetcher(
    val components: AppComponents,
    val context: Context
) {

    /**
     * The firmware version is null when the middleware returns no version string. Otherwise it is
     * whatever parseFirmwareVersion makes of that string.
     */
    suspend fun buildFirmwareInfo(): DeviceInfo {
        val modelName = (components.deviceModelRepository.value as DeviceModelRepository).deviceModel.modelName
        val deviceId = DeviceIdentity.getDeviceId(context)
        val macAddress = (components.macAddressProvider.value as MacAddressProvider).getMacAddress()
        return DeviceInfo(
            modelName, deviceId, macAddress,
            components.provideMiddlewareApi().getVersion()?.parseFirmwareVersion()
        )
    }

    fun getAppInfo(packageName: String): InstalledAppInfo? {
        // This cast holds because packageLookup is built by ServiceFactory2 index 2 as a
        // PackageVersionReader.
        return (components.providePackageLookup() as PackageVersionReader).readPackageInfo(packageName)
    }
}
