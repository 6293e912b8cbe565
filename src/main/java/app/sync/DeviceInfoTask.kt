/*
 * Assembles a Device snapshot whose detail depends on three flags: full fills every field, basic
 * adds only the id, and includeStorage adds only total storage. Model and manufacturer are set
 * whatever the flags. Lookups that can fail leave their fields unset, so execute returns a partial
 * record instead of throwing.
 */
package app.sync

import android.app.ActivityManager
import android.content.pm.PackageManager
import android.os.Build
import android.os.Environment
import android.os.StatFs
import android.os.SystemClock
import com.dalrera.android.services.core.internal.data.Device
import dates.DateFormatter
import org.slf4j.helpers.g

internal class DeviceInfoTask(
    val full: Boolean,
    val basic: Boolean,
    val includeStorage: Boolean,
    val provider: DeviceInfoProvider
) {
    fun execute(): Device {
        val device = Device()
        if (full || basic) {
            device.id = g.f(provider.context)
        }
        if (full) {
            // Boot time is now minus the time since boot; for example, 1,000,000 ms now with
            // 400,000 ms elapsed gives 600,000.
            device.lastReboot = DateFormatter.format(System.currentTimeMillis() - SystemClock.elapsedRealtime())
            device.device = Build.DEVICE
            device.version = Build.DISPLAY
            val context = provider.context
            val activityManager = context.getSystemService("activity") as ActivityManager?
            device.ramInMb = if (activityManager != null) {
                val memoryInfo = ActivityManager.MemoryInfo()
                activityManager.getMemoryInfo(memoryInfo)
                // Divides by 1,000,000, a decimal megabyte, so 4,000,000,000 bytes reports 4000.
                memoryInfo.totalMem / 1000000
            } else {
                0L
            }
            device.playServicesVersion = try {
                // API 33 and later need the PackageInfoFlags overload; older levels use the
                // int-flag overload.
                val packageInfo = if (Build.VERSION.SDK_INT >= 33) {
                    context.packageManager.getPackageInfo(
                        "com.google.android.gms",
                        PackageManager.PackageInfoFlags.of(0)
                    )
                } else {
                    context.packageManager.getPackageInfo("com.google.android.gms", 0)
                }
                // Only the first space-separated token of the version name is kept
                packageInfo.versionName?.let { versionName ->
                    versionName.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
                }
            } catch (exception: PackageManager.NameNotFoundException) {
                // If the package is missing, the version stays null.
                null
            }
            // Looks the package up a second time to read its first install time; NoSuchFieldError
            // is also caught, and either failure leaves the date null.
            var installTime: Long? = null
            try {
                installTime = (if (Build.VERSION.SDK_INT >= 33) {
                    context.packageManager.getPackageInfo(
                        "com.google.android.gms",
                        PackageManager.PackageInfoFlags.of(0)
                    )
                } else {
                    context.packageManager.getPackageInfo("com.google.android.gms", 0)
                }).firstInstallTime
            } catch (exception: PackageManager.NameNotFoundException) {
                // Do nothing
            } catch (error: NoSuchFieldError) {
                // Do nothing
            }
            device.playServicesInstallDate = installTime?.let { DateFormatter.format(it) }
        }
        device.name = Build.MODEL
        device.manufacturer = Build.MANUFACTURER
        if (full || includeStorage) {
            try {
                // An IllegalArgumentException from StatFs leaves both storage fields unset.
                val statFs = StatFs(Environment.getDataDirectory().absolutePath)
                // Total size is block size times block count; for example, 4096-byte blocks times
                // 1,000,000 blocks gives 4096.
                device.totalSpaceInMb = statFs.blockSizeLong * statFs.blockCountLong / 1000000
                if (full) {
                    // Free space uses the available blocks and is reported only for full
                    // snapshots.
                    device.freeSpaceInMb = statFs.blockSizeLong * statFs.availableBlocksLong / 1000000
                }
            } catch (exception: IllegalArgumentException) {
                // Do nothing
            }
        }
        return device
    }
}
