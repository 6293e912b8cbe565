package app.devicemodel

import android.os.Build

/**
 * Detects the device model from the build. A device without a model name is generic; any other
 * is a custom model under its own name.
 */
class DeviceModelRepository {
    val deviceModel: DeviceModel =
        if (Build.MODEL.isNullOrBlank()) DeviceModel.Generic else DeviceModel.Custom(Build.MODEL)
}
