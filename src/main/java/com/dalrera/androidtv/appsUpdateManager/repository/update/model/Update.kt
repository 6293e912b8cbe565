/*
 * Models a pending update, either a firmware image or an APK, and decides whether it applies to
 * this device. Firmware and App each pass a fixed BundleType and their own fields up to Update,
 * which keeps the shared fields and runs the filter methods against the mutable rules. Each
 * subclass writes itself to a Parcel field by field and rebuilds itself in the same order through
 * its Parcel constructor and CREATOR. The filter methods read rules, bundleType, the version
 * fields, the clock and the device, user or installed-app data passed in; they share no other
 * state and can be called in any order.
 */
package com.dalrera.androidtv.appsUpdateManager.repository.update.model

import android.os.Parcel
import android.os.Parcelable
import app.device3.BundleType
import app.device3.DeviceInfo
import app.device3.UserInfo
import app.device3.parseFirmwareVersion
import app.install.InstalledAppInfo
import com.dalrera.androidtv.appsUpdateManager.repository.update.model.UpdateMode
import com.dalrera.androidtv.appsUpdateManager.repository.download.model.DownloadInfo
import com.dalrera.androidtv.appsUpdateManager.repository.firmware.model.Status
import java.net.URI
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.regex.Pattern

/**
 * Subclasses override bundleId, versionCode, versionName and rules with their own properties, so
 * the methods here read the subclass values; rules is a var, so a filter sees whatever rules were
 * assigned last.
 */
abstract class Update(
    val name: String,
    private val bundleType: BundleType,
    open val bundleId: String,
    open val versionCode: Long,
    open val versionName: String,
    private val shortDescription: String,
    private val longDescription: String?,
    private val updateDescription: String?,
    open var rules: Rules,
    private val releaseNoteUri: URI?,
    private val releaseDate: String,
    private val iconDownloadInfo: DownloadInfo?,
) : Parcelable {

    /**
     * Firmware update, always reported as BundleType.ANDROID_FW, which is what lets
     * isNewerThanFirmware compare versions for it. Besides the shared fields it carries
     * upgradeType, status and configUrl, which only it writes to a Parcel.
     */
    data class Firmware(
        val firmwareName: String,
        override val versionCode: Long,
        override val versionName: String,
        override val bundleId: String,
        override var rules: Rules,
        val shortDescription: String,
        val longDescription: String?,
        val updateDescription: String?,
        val releaseNoteUri: URI?,
        val releaseDate: String,
        val upgradeType: UpdateMode,
        val status: Status,
        val configUrl: String,
        val iconDownloadInfo: DownloadInfo?
    ) : Update(
        firmwareName,
        BundleType.ANDROID_FW,
        bundleId,
        versionCode,
        versionName,
        shortDescription,
        longDescription,
        updateDescription,
        rules,
        releaseNoteUri,
        releaseDate,
        iconDownloadInfo
    ),
        Parcelable {
        /**
         * Reads fields in exactly the order writeToParcel writes them; a change to one must be
         * mirrored in the other, or every later field is read from the wrong position. Non-null
         * strings use !!, so a null there throws NullPointerException, and upgradeType is restored
         * by enum name through valueOf, which throws on an unknown name.
         */
        constructor(parcel: Parcel) : this(
            firmwareName = parcel.readString()!!,
            versionCode = parcel.readLong(),
            versionName = parcel.readString()!!,
            bundleId = parcel.readString()!!,
            rules = Rules.CREATOR.createFromParcel(parcel),
            shortDescription = parcel.readString()!!,
            longDescription = parcel.readString(),
            updateDescription = parcel.readString(),
            releaseNoteUri = parcel.readSerializable() as URI?,
            releaseDate = parcel.readString()!!,
            upgradeType = UpdateMode.valueOf(parcel.readString()!!),
            status = parcel.readParcelable(Status::class.java.classLoader)!!,
            configUrl = parcel.readString()!!,
            iconDownloadInfo = if (parcel.readInt() == 0) null else DownloadInfo.CREATOR.createFromParcel(parcel)
        )

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(firmwareName)
            dest.writeLong(versionCode)
            dest.writeString(versionName)
            dest.writeString(bundleId)
            rules.writeToParcel(dest, flags)
            dest.writeString(shortDescription)
            dest.writeString(longDescription)
            dest.writeString(updateDescription)
            dest.writeSerializable(releaseNoteUri)
            dest.writeString(releaseDate)
            dest.writeString(upgradeType.name)
            dest.writeParcelable(status, flags)
            dest.writeString(configUrl)
            // A nullable DownloadInfo is preceded by a 1 or 0 presence flag; the Parcel
            // constructor reads that int first and only then the DownloadInfo body.
            if (iconDownloadInfo == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                iconDownloadInfo.writeToParcel(dest, flags)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Firmware?> = object : Parcelable.Creator<Firmware?> {
                override fun createFromParcel(parcel: Parcel): Firmware {
                    return Firmware(parcel)
                }

                override fun newArray(size: Int): Array<Firmware?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * APK update, always reported as BundleType.ANDROID_APK, so isNewerThanFirmware returns true
     * for it. Unlike Firmware it has an optional apkDownloadInfo and no status or config fields.
     */
    data class App(
        val appName: String,
        override val versionCode: Long,
        override val versionName: String,
        override val bundleId: String,
        override var rules: Rules,
        val shortDescription: String,
        val longDescription: String?,
        val updateDescription: String?,
        val releaseNoteUri: URI?,
        val releaseDate: String,
        val apkDownloadInfo: DownloadInfo?,
        val iconDownloadInfo: DownloadInfo?
    ) : Update(
        appName,
        BundleType.ANDROID_APK,
        bundleId,
        versionCode,
        versionName,
        shortDescription,
        longDescription,
        updateDescription,
        rules,
        releaseNoteUri,
        releaseDate,
        iconDownloadInfo
    ),
        Parcelable {
        /**
         * Two presence flags are read, one before apkDownloadInfo and one before iconDownloadInfo,
         * so a null APK followed by an icon is encoded as 0, then 1 and the icon body.
         */
        constructor(parcel: Parcel) : this(
            appName = parcel.readString()!!,
            versionCode = parcel.readLong(),
            versionName = parcel.readString()!!,
            bundleId = parcel.readString()!!,
            rules = Rules.CREATOR.createFromParcel(parcel),
            shortDescription = parcel.readString()!!,
            longDescription = parcel.readString(),
            updateDescription = parcel.readString(),
            releaseNoteUri = parcel.readSerializable() as URI?,
            releaseDate = parcel.readString()!!,
            apkDownloadInfo = if (parcel.readInt() == 0) null else DownloadInfo.CREATOR.createFromParcel(parcel),
            iconDownloadInfo = if (parcel.readInt() == 0) null else DownloadInfo.CREATOR.createFromParcel(parcel)
        )

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(appName)
            dest.writeLong(versionCode)
            dest.writeString(versionName)
            dest.writeString(bundleId)
            rules.writeToParcel(dest, flags)
            dest.writeString(shortDescription)
            dest.writeString(longDescription)
            dest.writeString(updateDescription)
            dest.writeSerializable(releaseNoteUri)
            dest.writeString(releaseDate)
            if (apkDownloadInfo == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                apkDownloadInfo.writeToParcel(dest, flags)
            }
            if (iconDownloadInfo == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                iconDownloadInfo.writeToParcel(dest, flags)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<App?> = object : Parcelable.Creator<App?> {
                override fun createFromParcel(parcel: Parcel): App {
                    return App(parcel)
                }

                override fun newArray(size: Int): Array<App?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Checks this update's versionCode against the installed one; a null currentVersionCode means
     * the bundle is not installed.
     */
    fun isCompatibleWithAction(
        action: Action,
        currentVersionCode: Long?,
    ): Boolean {
        // Install, update and None accept a missing install or a strictly newer version:
        // versionCode 5 against installed 4 gives true, against installed 5 gives false.
        return when (action) {
            Action.ForceInstall,
            Action.Install,
            Action.ForceUpdate,
            Action.Update,
            Action.None,
            -> (currentVersionCode == null || (versionCode > currentVersionCode))
            // ForceUninstall needs the bundle installed at the same or a higher version:
            // versionCode 5 with installed 7 gives true, and nothing installed gives false.
            Action.ForceUninstall -> {
                if (currentVersionCode != null) {
                    versionCode <= currentVersionCode
                } else {
                    false
                }
            }
        }
    }

    /**
     * Returns true when at least one required-app filter is not met, so every filter must match
     * for the update to stay eligible.
     */
    fun isExcludedByRequiredApps(installedApps: ArrayList<InstalledAppInfo>): Boolean {
        return if (rules.requiredAppsFilter.isEmpty()) {
            false
        } else if (installedApps.isEmpty()) {
            true
        } else {
            var match = false
            rules.requiredAppsFilter.forEach { filter ->
                val bundleId = filter.bundleId
                // Missing bounds become 0 and Long.MAX_VALUE, making the range inclusive and
                // open-ended; with min 10 and max null, an installed versionCode 12 matches and 9
                // does not.
                val minVersion = filter.minVersionCode ?: 0L
                val maxVersion = filter.maxVersionCode ?: Long.MAX_VALUE
                // Only the first installed entry with this bundleId is checked; an app that is not
                // installed counts as a failed filter.
                val bundle = installedApps.firstOrNull { it.bundleId == bundleId }
                val matchVersion = bundle != null && minVersion <= bundle.versionCode && bundle.versionCode <= maxVersion
                // 'match' will be true if at least one requiredAppFilter is not accepted
                match = match || !matchVersion
            }
            match
        }
    }

    /**
     * Allows the update only when the current local hour lies in the window set by rules.minHour
     * and rules.maxHour, with the start hour included and the end hour excluded.
     */
    fun isWithinAllowedHours(hourFilterEnabled: Boolean): Boolean {
        // If hours filtering is disabled, then discard this check
        if (!hourFilterEnabled) return true

        val minHour = rules.minHour
        // The hour comes from the default time zone, in the range 0 to 23.
        val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        val maxHour = rules.maxHour

        // Check that the provided hour lie between minHour and maxHour values
        return if (minHour < maxHour) {
            minHour > hour || hour >= maxHour
        } else {
            minHour <= maxHour || minHour > hour && hour >= maxHour
        }.not()
    }

    // Returns true when the device is filtered out by the model, black list or white list rules
    fun isExcludedByDevice(deviceInfo: DeviceInfo): Boolean {
        // The device must match at least one model entry by exact model name and by firmware
        // within that entry's optional inclusive bounds. When a bound is set but the device
        // firmware version is null, that entry cannot match.
        if (rules.deviceModelFilter.isNotEmpty()) {
            var matchesDevice = false
            rules.deviceModelFilter.forEach {
                val modelMatching = it.name == deviceInfo.deviceModelName
                val firmwareVersion = deviceInfo.deviceFirmwareVersion
                val minFirmwareVersion = it.minFirmwareVersion
                val maxFirmwareVersion = it.maxFirmwareVersion
                val minFirmwareMatching = if (minFirmwareVersion == null) {
                    true
                } else {
                    firmwareVersion != null && firmwareVersion >= minFirmwareVersion
                }
                val maxFirmwareMatching = if (maxFirmwareVersion == null) {
                    true
                } else {
                    firmwareVersion != null && firmwareVersion <= maxFirmwareVersion
                }
                val firmwareMatching = minFirmwareMatching && maxFirmwareMatching
                matchesDevice = matchesDevice || (modelMatching && firmwareMatching)
            }
            // No entry matched, so the device is excluded before the black and white lists are
            // consulted.
            if (!matchesDevice) return true
        }

        val serialNumber = deviceInfo.deviceSerialNumber
        val macAddress = deviceInfo.deviceMacAddress
        // Black lists are checked before white lists, so any serial or MAC matching a pattern
        // excludes at once. Patterns must match the whole value, not a substring, and a null
        // serial or MAC never matches.
        if (rules.serialNumberBlackList.isNotEmpty() || rules.macAddressBlackList.isNotEmpty()) {
            rules.serialNumberBlackList.forEach {
                if (serialNumber != null && Pattern.compile(it).matcher(serialNumber).matches()) {
                    return true
                }
            }
            rules.macAddressBlackList.forEach {
                if (macAddress != null && Pattern.compile(it).matcher(macAddress).matches()) {
                    return true
                }
            }
        }
        // With any white list set, the device stays eligible only if its serial fully matches a
        // serial pattern or its MAC fully matches a MAC pattern.
        if (rules.serialNumberWhiteList.isNotEmpty() || rules.macAddressWhiteList.isNotEmpty()) {
            rules.serialNumberWhiteList.forEach {
                if (serialNumber != null && Pattern.compile(it).matcher(serialNumber).matches()) {
                    return false
                }
            }
            rules.macAddressWhiteList.forEach {
                if (macAddress != null && Pattern.compile(it).matcher(macAddress).matches()) {
                    return false
                }
            }
            return true
        }
        // No lists apply, so the device is not excluded.
        return false
    }

    /**
     * Compares versionName, parsed by parseFirmwareVersion, with the running firmware. It returns
     * true unless this is firmware and both versions are known, so apps, unparsable names and an
     * unknown current version all count as newer.
     */
    fun isNewerThanFirmware(firmwareVersion: FirmwareVersion?): Boolean {
        val releaseVersion = versionName.parseFirmwareVersion()
        return if (bundleType == BundleType.ANDROID_FW && releaseVersion != null && firmwareVersion != null) {
            releaseVersion > firmwareVersion
        } else {
            true
        }
    }

    // Returns true when the current time is before the start or after the end of the release
    fun isOutsideReleaseWindow(): Boolean {
        // Bounds are two-digit day, month and four-digit year separated by slashes, then a space
        // and 24-hour hours and minutes. A missing or unparsable bound is dropped through
        // runCatching and getOrNull, leaving that side of the window open.
        val formatter = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm")
        val startReleaseDate =
            rules.startDateTime?.runCatching { LocalDateTime.parse(this, formatter) }?.getOrNull()
        val endReleaseDate =
            rules.endDateTime?.runCatching { LocalDateTime.parse(this, formatter) }?.getOrNull()
        val now = LocalDateTime.now()
        // Both bounds are compared with local time without a zone; the start excludes only while
        // strictly in the future and the end only once strictly past, so a bound equal to now
        // still counts as inside.
        return (startReleaseDate?.isAfter(now) == true) || (endReleaseDate?.isBefore(now) == true)
    }

    // Returns true when the user's operator is known and not part of the allowed operators
    fun isExcludedByUser(userInfo: UserInfo): Boolean {
        // A known operator must be found in rules.operators by equality; a null or empty operator,
        // or an empty allowed list, never excludes.
        val data = userInfo.operator
        return if (data.isNullOrEmpty() || rules.operators.isEmpty()) {
            false
        } else {
            !rules.operators.contains(data)
        }
    }

    companion object {
        private val LOGGER = org.slf4j.LoggerFactory.getLogger(Update::class.java)
    }
}
