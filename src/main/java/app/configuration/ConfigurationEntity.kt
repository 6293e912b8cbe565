/*
 * Immutable record of an app's identity, version, short description, APK download info,
 * configuration URI and configuration loop interval in hours.
 */
package app.configuration

import com.dalrera.androidtv.appsUpdateManager.repository.download.model.DownloadInfo

data class ConfigurationEntity(
    val appName: String,
    val bundleId: String,
    val versionCode: Long,
    val versionName: String,
    val shortDescription: String,
    val apkDownloadInfo: DownloadInfo,
    val configurationUri: String,
    val configLoopIntervalInHour: Int
)
