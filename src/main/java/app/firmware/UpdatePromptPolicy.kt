package app.firmware

import android.content.Context
import android.os.SystemClock
import android.provider.Settings
import android.text.format.DateUtils
import app.device.info.DeviceInfoProvider
import app.device.info.VersionSource
import org.slf4j.LoggerFactory

class UpdatePromptPolicy(
    private val middlewareApiDataService: VersionSource,
    context: Context,
) {
    /**
     * Read once at construction; getInt without a default throws if the setting is missing.
     */
    private val bootCount = Settings.Global.getInt(context.contentResolver, Settings.Global.BOOT_COUNT)

    // Prompt only once setup is complete and the device has rebooted before or has been up for over 12 hours
    fun shouldPromptUpdate(): Boolean {
        // Throws ClassCastException unless the source also implements DeviceInfoProvider; 12 hours
        // is 43,200,000 ms.
        return (middlewareApiDataService as DeviceInfoProvider).isTvSetupComplete() &&
                (bootCount > 1 || SystemClock.elapsedRealtime() > DateUtils.HOUR_IN_MILLIS * 12)
    }

    companion object {
        private val log = LoggerFactory.getLogger(UpdatePromptPolicy::class.java)
    }
}
