package app.devicemodel

import android.os.Build

/**
 * The kind of device the app runs on, which picks the middleware client. [modelName] is the
 * device's model as the updates rules name it.
 */
sealed class DeviceModel(val modelName: String) {
    data object Primary : DeviceModel(Build.MODEL)

    data object Secondary : DeviceModel(Build.MODEL)

    data object Tertiary : DeviceModel(Build.MODEL)

    data object Generic : DeviceModel(Build.MODEL)

    data class Custom(val model: String) : DeviceModel(model)
}
