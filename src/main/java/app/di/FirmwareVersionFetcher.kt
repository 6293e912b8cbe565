package app.di

import android.content.Context
import app.device3.DeviceInfo
import app.deviceid.DeviceIds
import app.devicemodel.DeviceModelRepository
import app.device.MacAddressProvider
import com.dalrera.androidtv.appsUpdateManager.repository.update.model.FirmwareVersion

class FirmwareVersionFetcher(
    private val components: AppComponents,
    private val context: Context
) {

    /**
     * Same as the primary constructor with the arguments swapped; ComponentFactory calls both
     * forms.
     */
    constructor(context: Context, components: AppComponents) : this(components, context)

    suspend fun buildFirmwareVersionInfo(): DeviceInfo {
        val modelName = (components.deviceModelRepository.value as DeviceModelRepository).deviceModel.modelName
        val deviceId = DeviceIds.getDeviceId(context)
        val macAddress = (components.macAddressProvider.value as MacAddressProvider).getMacAddress()
        // Reading these forces the deviceModelRepository, macAddressProvider and middlewareApi
        // lazies; middlewareApi itself reads deviceModelRepository first.
        return DeviceInfo(
            modelName, deviceId, macAddress,
            FirmwareVersion.parse(components.provideMiddlewareApi().getFirmwareVersion())
        )
    }
}
