/*
 * Builds a Device record from build constants, adding the device id and display build string only
 * when full is true. The class also holds the context, the install-referrer source and an IO
 * dispatcher for callers.
 */
package app.sync

import android.content.Context
import android.os.Build
import app.di.InstallReferrerSource
import com.dalrera.android.services.core.internal.data.Device
import contract.AppSettings
import kotlinx.coroutines.Dispatchers
import app.device2.DeviceIdentity
import org.slf4j.LoggerFactory
import kotlin.coroutines.CoroutineContext

internal class DeviceInfoProvider(
    val context: Context,
    val callback: InstallReferrerSource
) : AppSettings {

    val dispatcher: CoroutineContext = Dispatchers.IO

    companion object {
        const val DEFAULT_FLAGS = 0

        init {
            LoggerFactory.getLogger(DeviceInfoProvider::class.java)
        }
    }

    fun collectDevice(full: Boolean): Device {
        val device = Device()
        // With full false, id and version keep whatever values Device() starts with.
        if (full) {
            device.id = DeviceIdentity.getDeviceId(context)
            device.version = Build.DISPLAY
        }
        device.name = Build.MODEL
        device.manufacturer = Build.MANUFACTURER
        return device
    }
}
