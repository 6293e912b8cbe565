/*
 * Resolves one device ID and keeps it both in the shared `cache` and in the "services.common"
 * settings. `getDeviceId` prefers a stored Device.ID. When that is missing or blank, it takes the
 * hardware serial, then ANDROID_ID from `getAndroidId`, then the `FallbackIds` value, then a
 * literal, and writes the choice back. `getAndroidId` compares the live ANDROID_ID with the stored
 * Device.AID. When they differ, it calls `clearKeystore`, so the next `getDeviceId` call rebuilds
 * the ID.
 */
package app.device2

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.provider.Settings
import app.env.ImageLoaderHolder
import com.dalrera.androidtv.myapps.R
import org.slf4j.LoggerFactory

/**
 * Device identification utilities.
 * Resolves the device ID from stored settings, the serial number, ANDROID_ID or a fallback ID,
 * and caches the values in [cache].
 */
object DeviceIdentity {

    init {
        LoggerFactory.getLogger(DeviceIdentity::class.java)
    }

@SuppressLint("HardwareIds")
@JvmStatic
fun getAndroidId(context: Context): String? {
    if (cache.h == null) {
        cache.h = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        // A value listed in `KNOWN_BAD_IDS` counts as no ANDROID_ID, so the stored Device.AID is
        // used in its place.
        if (listOf(*KNOWN_BAD_IDS).contains(cache.h as String?)) {
            cache.h = null
        }
        var androidId = cache.h as String?

        val module = ImageLoaderHolder.getImageLoader(context)
        val debugAID = module.getValue("services.common", "Device.AID")
        if (androidId != null) {
            if (debugAID != androidId) {
                // A different stored ANDROID_ID invalidates the stored IDs
                if (debugAID != null) {
                    // `clearKeystore` also removes Device.ID and Device.AID from the store and
                    // nulls the cached IDs. That is why Device.AID is written again below and why
                    // `cache.h` is reassigned at the end of this block.
                    clearKeystore(context)
                    module.putValue("services.common", "spoofed", debugAID)
                }
                module.putValue("services.common", "Device.AID", androidId)
            }
        } else {
            androidId = debugAID
        }

        cache.h = androidId
    }
    return cache.h as String?
}

@JvmStatic
fun getDeviceId(context: Context, resources: Resources): String? {
    if (cache.f_2 == null) {
        // The null check is repeated inside the lock through `?:`, so a value another thread set
        // in the meantime is kept.
        synchronized(this) {
            cache.f_2 = cache.f_2
                ?: (ImageLoaderHolder.getImageLoader(context)).getValue("services.common", "Device.ID")
            cache.h = cache.h ?: getAndroidId(context)
            cache.i = cache.i ?: FallbackIds.getFallbackId(context)

            var serial = cache.g as String?
            if (serial == null) {
                // The serial is read only when this resource flag is true. A SecurityException,
                // empty text or "unknown" in any letter case leaves it null.
                serial = if (resources.getBoolean(R.bool.dalrera_common_is_android_tv)) {
                    try {
                        Build.getSerial()
                    } catch (e: SecurityException) {
                        null
                    }
                } else {
                    null
                }
                if (serial.isNullOrEmpty() || serial.lowercase() == "unknown") {
                    serial = null
                }
            }
            cache.g = serial

            // Whitespace-only IDs count as missing. For example, with no serial and a non-blank
            // ANDROID_ID, that ANDROID_ID becomes Device.ID and is saved.
            if ((cache.f_2 as String?)?.trim { it <= ' ' }.isNullOrEmpty()) {
                cache.f_2 = when {
                    cache.g != null -> cache.g
                    !(cache.h as String?)?.trim { it <= ' ' }.isNullOrEmpty() -> cache.h
                    !(cache.i as String?)?.trim { it <= ' ' }.isNullOrEmpty() -> cache.i
                    else -> "generic_error_device_id"
                }

                (ImageLoaderHolder.getImageLoader(context))
                    .putValue("services.common", "Device.ID", cache.f_2 as String?)
            }
        }
    }

    return cache.f_2 as String?
}

@JvmStatic
fun getDeviceId(context: Context): String? {
    return getDeviceId(context, context.resources)
}

@JvmStatic
fun clearKeystore(context: Context) {
    cache.f_2 = null
    cache.h = null
    cache.i = null
    val module = ImageLoaderHolder.getImageLoader(context)
    val keys = arrayOf("Device.ID", "Device.AID")
    val name = SettingsStore.storeName("services.common", true)
    // The store name comes from `SettingsStore.storeName` with the same "services.common" name
    // used by `getValue` and `putValue` above.
    SettingsStore.removeKeys(module.context, name, keys)
}

    @JvmField val KNOWN_BAD_IDS: Array<String> = arrayOf("9774d56d682e549c")

    // Cached IDs: f_2 device ID, g serial, h ANDROID_ID, i fallback ID
    @JvmField val cache = IdCache()
}
