/*
 * Immutable record of one available app update: identity, version, descriptions, release data,
 * optional APK and icon download info, and the rules attached to it.
 */
package app.update.entity

import com.dalrera.androidtv.appsUpdateManager.repository.download.model.DownloadInfo
import com.dalrera.androidtv.appsUpdateManager.repository.update.model.Rules

/**
 * Only id and the optional description, release-note and download fields may be null; appName,
 * bundleId, versions, shortDescription, releaseDate and rules are always required.
 */
data class AppUpdateEntity(
    val id: Long?,
    val appName: String,
    val bundleId: String,
    val versionCode: Long,
    val versionName: String,
    val shortDescription: String,
    val longDescription: String?,
    val updateDescription: String?,
    val releaseNoteUri: String?,
    val releaseDate: String,
    val apkDownloadInfo: DownloadInfo?,
    val iconDownloadInfo: DownloadInfo?,
    val rules: Rules
)
