package app.device.info

import android.content.Context
import android.os.Build
import android.provider.Settings
import app.di.GenericMiddlewareCallback
import org.slf4j.LoggerFactory

/**
 * DeviceInfoProvider provides device-specific information such as the Android version
 * and the TV setup state.
 *
 * It also implements [VersionSource] to supply the OS version information.
 *
 * @property context The application context used for accessing system services.
 */
open class DeviceInfoProvider(
    val context: Context,
    genericMiddlewareApiCallBack: GenericMiddlewareCallback,
) : VersionSource {

    companion object {
        private val LOG = LoggerFactory.getLogger(DeviceInfoProvider::class.java)
    }

    /**
     * When non-null, this value is returned by getVersion instead of the build fields; null means
     * the build fields are used.
     */
    var cachedVersion: String? = null

    override suspend fun getVersion(): String? {
        // The fallback string is the release name and the incremental build, joined by a hyphen.
        return cachedVersion ?: (Build.VERSION.RELEASE + "-" + Build.VERSION.INCREMENTAL)
    }

    /**
     * Checks if the TV setup wizard has been completed by the user.
     *
     * This is determined by the `tv_user_setup_complete` system setting.
     *
     * @return `true` if the TV setup is complete, `false` otherwise.
     */
    fun isTvSetupComplete(): Boolean {
        // A missing setting reads as 0, so only an explicit value of 1 counts as complete.
        return Settings.Secure.getInt(
            context.contentResolver,
            "tv_user_setup_complete",
            0,
        ) == 1
    }
}
