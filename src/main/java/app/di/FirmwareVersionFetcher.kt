/*
 * Builds a DeviceInfo snapshot for FirmwareUpdateManager and ConfigManager, reading model, device
 * id, MAC address and parsed firmware version through AppComponents.
 */
package app.di

import android.content.Context
import app.device3.DeviceInfo
import app.device2.DeviceIdentity
import app.devicemodel.DeviceModelRepository
import app.device.MacAddressProvider
import app.device3.parseFirmwareVersion

class FirmwareVersionFetcher(
    val components: AppComponents,
    val context: Context
) {

    /**
     * ComponentFactory index 3 uses this context-first order, and index 1 uses the primary one.
     */
    constructor(context: Context, components: AppComponents) : this(components, context)

    suspend fun buildFirmwareVersionInfo(): DeviceInfo {
        val modelName = (components.deviceModelRepository.value as DeviceModelRepository).deviceModel.modelName
        val deviceId = DeviceIdentity.getDeviceId(context)
        val macAddress = (components.macAddressProvider.value as MacAddressProvider).getMacAddress()
        // The version is null when getVersion returns null.
        return DeviceInfo(
            modelName, deviceId, macAddress,
            components.provideMiddlewareApi().getVersion()?.parseFirmwareVersion()
        )
    }
}
