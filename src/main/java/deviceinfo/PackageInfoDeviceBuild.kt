package deviceinfo

import android.content.Context
import android.os.Build
import app.device2.DeviceIdentity
import app.env.ImageLoaderHolder

/**
 * The device ids that DeviceIdentity keeps are reset when the device's build changes (a firmware
 * update), so that they are resolved again.
 */
object PackageInfoDeviceBuild {
    @JvmStatic
    fun resetIds(context: Context) {
        val store = ImageLoaderHolder.getImageLoader(context)
        val build = store.getValue("services.common", "Device.Build")
        if (build != Build.FINGERPRINT) {
            if (build != null) DeviceIdentity.clearKeystore(context)
            store.putValue("services.common", "Device.Build", Build.FINGERPRINT)
        }
    }
}
