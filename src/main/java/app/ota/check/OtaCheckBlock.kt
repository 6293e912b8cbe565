package app.ota.check

/**
 * Sends the device command that restarts the box on its applied firmware.
 */
class OtaCheckBlock(private val check: OtaCheck) {
    suspend operator fun invoke() {
        check.deviceController.sendDeviceCommand()
    }
}
