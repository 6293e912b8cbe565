/*
 * Holds an installed app's bundle id, version name and code.
 */
package app.install

data class InstalledAppInfo(
    val bundleId: String,
    val versionName: String,
    val versionCode: Long
)
