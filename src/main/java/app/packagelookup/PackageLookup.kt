package app.packagelookup

import app.install.InstalledAppInfo

/**
 * Looks up the packages installed on the device.
 */
interface PackageLookup {
    fun readPackageInfo(bundleId: String): InstalledAppInfo?

    fun isInstalledAtLeast(versionCode: Long, bundleId: String): Boolean
}
