/*
 * Holds one update entry from the web service and maps it to a domain Update.App or
 * Update.Firmware. Both mappers copy the shared version and text fields, turn releaseNote into a
 * URI and convert rules through toRules. Both read at most the first binaries entry. The app
 * mapper takes that entry as the APK download. The firmware mapper takes its url as configUrl,
 * derives upgradeType from rules.mode and always sets status to Available.
 */
package com.dalrera.androidtv.appsUpdateManager.repository.update.webservice.model

import androidx.annotation.Keep
import com.dalrera.androidtv.appsUpdateManager.repository.firmware.model.Status
import com.dalrera.androidtv.appsUpdateManager.repository.update.model.Update
import kotlinx.serialization.Serializable
import java.net.URI
import com.dalrera.androidtv.appsUpdateManager.repository.update.model.UpdateMode

@Keep
@Serializable
data class UpdateWsModel(
    val bundleId: String,
    val bundleType: String,
    val versionName: String,
    val versionCode: Long,
    val appName: String,
    val shortDescription: String,
    val longDescription: String?,
    val updateDescription: String?,
    val releaseDate: String,
    val releaseNote: String?,
    val appIcon: DownloadInfoWsModel?,
    val binaries: List<DownloadInfoWsModel>,
    val rules: RulesWsModel,
) {
    /**
     * A null releaseNote makes the !! throw inside runCatching, and a malformed string makes URI
     * throw. Both cases yield a null releaseNoteUri. An empty binaries list gives a null
     * apkDownloadInfo.
     */
    fun toAppUpdate(): Update.App = Update.App(
        appName = appName,
        versionCode = versionCode,
        versionName = versionName,
        bundleId = bundleId,
        shortDescription = shortDescription,
        longDescription = longDescription,
        updateDescription = updateDescription,
        releaseNoteUri = runCatching { URI(releaseNote!!) }.getOrNull(),
        releaseDate = releaseDate,
        apkDownloadInfo = binaries.firstOrNull()?.toDownloadInfo(),
        iconDownloadInfo = appIcon?.toDownloadInfo(),
        rules = rules.toRules(),
    )
    /**
     * An empty binaries list gives an empty configUrl rather than null, while releaseNoteUri
     * follows the same rule as in toAppUpdate.
     */
    fun toFirmwareUpdate(): Update.Firmware = Update.Firmware(
        firmwareName = appName,
        versionCode = versionCode,
        versionName = versionName,
        bundleId = bundleId,
        shortDescription = shortDescription,
        longDescription = longDescription,
        updateDescription = updateDescription,
        releaseNoteUri = runCatching { URI(releaseNote!!) }.getOrNull(),
        releaseDate = releaseDate,
        rules = rules.toRules(),
        // Case-insensitive match; unknown modes fall back to Recommended
        upgradeType = when (rules.mode.lowercase()) {
            // A mode of "FORCED" lowercases to "forced" and matches Forced here. "Hidden" matches
            // Hidden the same way.
            UpdateMode.Forced.name.lowercase() -> UpdateMode.Forced
            UpdateMode.Mandatory.name.lowercase() -> UpdateMode.Mandatory
            UpdateMode.Recommended.name.lowercase() -> UpdateMode.Recommended
            UpdateMode.Promoted.name.lowercase() -> UpdateMode.Promoted
            UpdateMode.Hidden.name.lowercase() -> UpdateMode.Hidden
            else -> UpdateMode.Recommended
        },
        status = Status.Available,
        configUrl = binaries.firstOrNull()?.url ?: "",
        iconDownloadInfo = appIcon?.toDownloadInfo(),
    )
}
