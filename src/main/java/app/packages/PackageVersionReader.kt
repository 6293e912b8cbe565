/*
 * Implements PackageLookup over the PackageManager: readPackageInfo asks for a package with no
 * flags and maps it to InstalledAppInfo, and isInstalledAtLeast builds on it.
 */
package app.packages

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.pm.PackageInfoCompat
import app.install.InstalledAppInfo
import app.packagelookup.PackageLookup

/**
 * Reads installed packages through the PackageManager.
 */
class PackageVersionReader(val context: Context) : PackageLookup {
    /**
     * Null when the package is not installed.
     */
    override fun readPackageInfo(bundleId: String): InstalledAppInfo? =
        try {
            val info = context.packageManager.getPackageInfo(bundleId, 0)
            // A null versionName becomes empty, and PackageInfoCompat gives the long version code
            // on every API level.
            InstalledAppInfo(bundleId, info.versionName.orEmpty(), PackageInfoCompat.getLongVersionCode(info))
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }

    override fun isInstalledAtLeast(versionCode: Long, bundleId: String): Boolean {
        // A missing package counts as too old; for example, installed 120 passes a minimum of 120
        // but fails 121.
        val installed = readPackageInfo(bundleId) ?: return false
        return installed.versionCode >= versionCode
    }
}
