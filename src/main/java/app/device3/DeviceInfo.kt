/*
 * Describes a device by model name and optional serial number, MAC address and firmware version.
 */
package app.device3

import com.dalrera.androidtv.appsUpdateManager.repository.update.model.FirmwareVersion

data class DeviceInfo(
    val deviceModelName: String,
    val deviceSerialNumber: String?,
    val deviceMacAddress: String?,
    val deviceFirmwareVersion: FirmwareVersion?,
)
