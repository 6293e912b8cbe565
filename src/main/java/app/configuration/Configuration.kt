/*
 * Holds the settings for one app: its name, package, version, description, APK download info,
 * configuration URI and loop interval in hours.
 */
package app.configuration

import com.dalrera.androidtv.appsUpdateManager.repository.download.model.DownloadInfo

data class Configuration(
    val appName: String,
    val bundleId: String,
    val versionCode: Long,
    val versionName: String,
    val shortDescription: String,
    val apkDownloadInfo: DownloadInfo,
    val configurationUri: String,
    val configLoopIntervalInHour: Int
)
