package devicecontrol

/**
 * Sends the box the command that applies a downloaded firmware (it reboots to install it).
 */
interface DeviceController {
    suspend fun sendDeviceCommand()
}
