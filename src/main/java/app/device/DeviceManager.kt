package app.device

/**
 * Values that the device's own service gives: the Ethernet MAC address and the firmware version.
 */
interface DeviceManager {
    suspend fun getMacAddress(): String?

    suspend fun getFirmwareVersion(): String?
}
