package appupdates.sync

import app.device3.DeviceInfo
import com.dalrera.androidtv.appsUpdateManager.repository.update.model.Update

/**
 * The device profile that an update may target. Neither the rules nor the device information
 * carry a profile, so there is none and every update matches it.
 */
internal val DeviceInfo.profile: String?
    get() = null

internal fun Update.matchesProfile(profile: String?): Boolean = true
