package app.ota.check

import devicecontrol.DeviceController

/**
 * What follows an applied firmware: the box restarts on it, through the device command.
 */
class OtaCheck(val deviceController: DeviceController)
