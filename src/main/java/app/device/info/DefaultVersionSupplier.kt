package app.device.info

import android.os.Build

/**
 * Default supplier of the OS version string, built from the Android release and
 * incremental build version.
 *
 * This is used as the lazy fallback in [SdmcDeviceInfoProvider].
 */
internal object DefaultVersionSupplier : () -> String {

    /**
     * This uses the same release-hyphen-incremental format as the fallback in
     * DeviceInfoProvider.getVersion.
     */
    override fun invoke(): String {
        return Build.VERSION.RELEASE + "-" + Build.VERSION.INCREMENTAL
    }
}
