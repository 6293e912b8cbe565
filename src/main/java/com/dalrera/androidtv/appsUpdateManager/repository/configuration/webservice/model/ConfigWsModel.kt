/*
 * Web-service model of a configuration document, kept from code shrinking by @Keep and
 * deserialized by kotlinx.serialization, then mapped to the app's Configuration.
 */
package com.dalrera.androidtv.appsUpdateManager.repository.configuration.webservice.model

import androidx.annotation.Keep

import app.configuration.Configuration
import com.dalrera.androidtv.appsUpdateManager.repository.download.model.DownloadInfo

import kotlinx.serialization.Serializable

@Keep
@Serializable
data class ConfigWsModel(
    val appName: String,
    val bundleId: String,
    val versionName: String,
    val versionCode: Long,
    val shortDescription: String,
    val url: String,
    val checksum: String,
    val size: Long,
    val configUrl: String,
    val configLoopIntervalH: Int
) {
    companion object

    /**
     * Copies fields across and groups url, size and checksum into the APK's DownloadInfo, with its
     * third positional argument fixed to false; configUrl becomes configurationUri and the hour
     * interval passes through unchanged.
     */
    fun toConfiguration(): Configuration =
        Configuration(
            appName = appName,
            bundleId = bundleId,
            versionCode = versionCode,
            versionName = versionName,
            shortDescription = shortDescription,
            apkDownloadInfo = DownloadInfo(
                uri = url,
                sizeBytes = size,
                false,
                checksum = checksum
            ),
            configurationUri = configUrl,
            configLoopIntervalInHour = configLoopIntervalH
        )
}
