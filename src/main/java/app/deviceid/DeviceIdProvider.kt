package app.deviceid

/**
 * Gives the MAC address that identifies the device on the network.
 */
interface DeviceIdProvider {
    suspend fun getMacAddress(): String?
}
