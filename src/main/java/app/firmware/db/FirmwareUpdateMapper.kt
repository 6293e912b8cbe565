/*
 * Turns a stored FirmwareUpdateEntity into an Update.Firmware, copying most fields as they are and
 * replacing nulls with defaults. A null or malformed release note URI makes URI.create throw;
 * runCatching catches that and yields null. A null status becomes Status.Unknown, and a null
 * config URL becomes an empty string.
 */
package app.firmware.db

import com.dalrera.androidtv.appsUpdateManager.repository.firmware.model.Status
import com.dalrera.androidtv.appsUpdateManager.repository.update.model.Update

import app.device3.RuleMode

import java.net.URI

import com.dalrera.androidtv.appsUpdateManager.repository.update.model.UpdateMode

internal fun FirmwareUpdateEntity.toFirmware(): Update.Firmware {
    return Update.Firmware(
        firmwareName = firmwareName,
        versionCode = versionCode,
        versionName = versionName,
        bundleId = bundleId,
        rules = rules,
        shortDescription = shortDescription,
        longDescription = longDescription,
        updateDescription = updateDescription,
        releaseNoteUri = runCatching { URI.create(releaseNoteUri) }.getOrNull(),
        releaseDate = releaseDate,
        upgradeType = when (rules.mode) {
            // Each RuleMode maps to the UpdateMode of the same name; since this when has no else
            // branch, a new RuleMode value will not compile until it gets a case here.
            RuleMode.Forced -> UpdateMode.Forced
            RuleMode.Mandatory -> UpdateMode.Mandatory
            RuleMode.Recommended -> UpdateMode.Recommended
            RuleMode.Promoted -> UpdateMode.Promoted
            RuleMode.Hidden -> UpdateMode.Hidden
        },
        status = updateStatus ?: Status.Unknown,
        configUrl = configUrl ?: "",
        iconDownloadInfo = iconDownloadInfo,
    )
}
