/*
 * Implements Parcelable.Creator for many unrelated types with one class, choosing which type to
 * read and which array to allocate by an integer index, or by a reader function supplied by the
 * caller. createFromParcel either hands the parcel to a type's own constructor or CREATOR, or
 * reads primitives field by field in a fixed order that must match the order the writer used.
 * newArray maps the same indexes to typed arrays, with -1 reserved for reader-based creators.
 */
package app.parcel

import android.media.tv.TvContentRatingSystemInfo
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

import com.dalrera.android.services.account.api.data.BaseAccount
import com.dalrera.android.services.account.api.data.BaseToken
import com.dalrera.android.services.account.api.data.BaseUserEntry
import com.dalrera.android.services.account.api.data.BaseUserProfile
import com.dalrera.android.services.account.ui.model.LegacyLoginAccountProvider
import com.dalrera.android.services.authent.model.ResetMedia
import com.dalrera.android.services.core.sfr.model.Application
import com.dalrera.android.services.core.sfr.model.Tutorial
import com.dalrera.androidtv.appsUpdateManager.repository.download.model.DownloadInfo
import com.dalrera.androidtv.appsUpdateManager.repository.update.model.Action
import com.dalrera.androidtv.appsUpdateManager.repository.update.model.DeviceModelFilter
import com.dalrera.androidtv.appsUpdateManager.repository.update.model.FirmwareVersion
import com.dalrera.androidtv.appsUpdateManager.repository.update.model.RequiredAppsFilter
import com.dalrera.androidtv.appsUpdateManager.repository.update.model.Rules
import com.dalrera.androidtv.myapps.monitor.AppObject
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader
import com.google.firebase.messaging.RemoteMessage
import com.sdmc.aidl.Parameter
import com.sfr.androidtv.connect.services.tvinput.TvContentRating

import app.device3.RuleMode

/**
 * Indexes 0 to 19 name specific types, and any other index reads a Tutorial. Because T is erased,
 * the `as T` casts are unchecked, so an index that does not match T fails only later, where the
 * caller uses the value.
 */
class ParcelCreator<T> @JvmOverloads constructor(val index: Int) : Parcelable.Creator<T> {
    /**
     * Set only by the secondary constructor, and when non-null it takes priority over index.
     */
    private var reader: ((Parcel) -> T)? = null

    /**
     * A creator that reads with the type's own block instead of an index.
     */
    constructor(reader: (Parcel) -> T) : this(-1) {
        // Index -1 makes newArray return an array typed as Any, since the reader's type is not
        // known here.
        this.reader = reader
    }

    override fun createFromParcel(parcel: Parcel): T {
        // A supplied reader consumes the parcel itself, so the index dispatch below is skipped.
        reader?.let { return it(parcel) }
        when (index) {
            0 -> {
                return TvContentRatingSystemInfo.CREATOR.createFromParcel(parcel) as T
            }

            1 -> {
                var bundle: Bundle? = null
                // validateObjectHeader reads the safe-parcel header and returns the position where
                // this object ends, and fields are read until that position is reached.
                val validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel)
                while (parcel.dataPosition() < validateObjectHeader) {
                    val readHeader = SafeParcelReader.readHeader(parcel)
                    // Only field id 2 holds the bundle. Other fields are skipped by the length in
                    // their header, so unknown fields do not shift the reading. If id 2 repeats,
                    // the last one wins, and if it is absent the bundle stays null.
                    if (SafeParcelReader.getFieldId(readHeader) != 2) {
                        SafeParcelReader.skipUnknownField(parcel, readHeader)
                    } else {
                        bundle = SafeParcelReader.createBundle(parcel, readHeader)
                    }
                }
                // Throws if reading did not stop exactly at the object's end position.
                SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader)
                return RemoteMessage(bundle) as T
            }

            2 -> {
                return BaseAccount(parcel) as T
            }

            3 -> {
                return (BaseToken(parcel) as T)
            }

            4 -> {
                return BaseUserEntry(parcel) as T
            }

            5 -> {
                return BaseUserProfile(parcel) as T
            }

            6 -> {
                return LegacyLoginAccountProvider(parcel) as T
            }

            7 -> {
                return Parameter(parcel) as T
            }

            8 -> {
                // A null name falls back to a fixed default label, while packageName and iconUrl
                // stay nullable.
                val name: String = parcel.readString() ?: "Connect TV"
                val packageName: String? = parcel.readString()
                val iconUrl: String? = parcel.readString()
                return AppObject(name, packageName, iconUrl) as T
            }

            9 -> {
                // The map comes first, then body, from and messageId. The unchecked cast assumes
                // that every key and value is a String.
                val hashMap = parcel.readHashMap(String::class.java.classLoader) as Map<String, String>
                val body = parcel.readString()
                val from = parcel.readString()
                val messageId = parcel.readString()
                return com.dalrera.android.services.platform.interfaces.RemoteMessage(hashMap, body, from, messageId) as T
            }

            10 -> {
                // The boolean is stored as an int, where any nonzero value means true. The !! on
                // str and description throws NullPointerException if a null string was written.
                val isFile = parcel.readInt() != 0
                val str = parcel.readString()
                val description = parcel.readString()
                val downloadId = parcel.readLong()
                // The read order is isFile, string, description, id, which differs from the
                // constructor order, and it must match the writer's order.
                return (DownloadInfo(str!!, downloadId, isFile, description!!) as T)
            }

            11 -> {
                // The enum is stored by name, and valueOf throws IllegalArgumentException for a
                // name that is not an Action constant.
                return (Action.valueOf(
                    parcel.readString()!!
                ) as T)
            }

            12 -> {
                val name = parcel.readString()
                // Each optional FirmwareVersion is preceded by an int flag: 0 means null and
                // nothing follows, and nonzero means a FirmwareVersion follows. For example, flags
                // 1 then 0 read one version and leave safeId null.
                val madeId = (if (parcel.readInt() != 0) FirmwareVersion.CREATOR.createFromParcel(
                    parcel
                ) else null)
                val safeId = if (parcel.readInt() != 0) {
                    FirmwareVersion.CREATOR.createFromParcel(parcel)
                } else null
                return DeviceModelFilter(name!!, madeId, safeId) as T
            }

            13 -> {
                val major = parcel.readInt()
                val minor = parcel.readInt()
                // Optional ints use the same flag scheme. For example, the ints 2, 5, 1, 7, 0 give
                // major 2, minor 5, build 7 and revision null.
                val build = if (parcel.readInt() != 0) {
                    Integer.valueOf(parcel.readInt())
                } else null
                val revision = if (parcel.readInt() != 0) {
                    Integer.valueOf(parcel.readInt())
                } else null
                return FirmwareVersion(major, minor, build, revision) as T
            }

            14 -> {
                val appPackage = parcel.readString()
                // Each optional long has its own int flag before it. appPackage must be non-null
                // or !! throws.
                val safeVersion = if (parcel.readInt() != 0) {
                    java.lang.Long.valueOf(parcel.readLong())
                } else null
                val appVersion = if (parcel.readInt() != 0) {
                    java.lang.Long.valueOf(parcel.readLong())
                } else null
                return RequiredAppsFilter(appPackage!!, safeVersion, appVersion) as T
            }

            15 -> {
                // Rules fields are read strictly in constructor order: mode name, two Actions, a
                // boolean int, two ints, two strings, a string list, the two counted lists, then
                // four more string lists.
                val actionCreator = Action.CREATOR

                return Rules(
                    RuleMode.valueOf(parcel.readString()!!),
                    actionCreator.createFromParcel(parcel) ,
                    actionCreator.createFromParcel(parcel) ,
                    parcel.readInt() != 0,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.createStringArrayList()!!,
                    run {
                        // Required apps are written as a count followed by each entry
                        val count = parcel.readInt()
                        // A count of 0 gives an empty list, and a negative count makes the
                        // ArrayList constructor throw IllegalArgumentException.
                        val requiredApps = ArrayList<RequiredAppsFilter>(count)
                        repeat(count) {
                            requiredApps.add(RequiredAppsFilter.CREATOR.createFromParcel(parcel))
                        }
                        requiredApps
                    },
                    run {
                        // Device models are written as a count followed by each entry
                        val count = parcel.readInt()
                        // Same count-then-entries layout as the required apps list, using
                        // DeviceModelFilter's CREATOR for each entry.
                        val deviceModels = ArrayList<DeviceModelFilter>(count)
                        repeat(count) {
                            deviceModels.add(DeviceModelFilter.CREATOR.createFromParcel(parcel))
                        }
                        deviceModels
                    },
                    parcel.createStringArrayList()!!,
                    parcel.createStringArrayList()!!,
                    parcel.createStringArrayList()!!,
                    parcel.createStringArrayList()!!
                ) as T
            }

            // This branch and the two after it let the type read itself through its own Parcel
            // constructor.
            16 -> return ResetMedia(parcel) as T

            17 -> return TvContentRating(parcel) as T

            // This is a different class from the platform TvContentRatingSystemInfo in index 0,
            // which uses the platform CREATOR.
            18 -> return com.sfr.androidtv.connect.services.tvinput.TvContentRatingSystemInfo(parcel) as T

            19 -> {
                // Reads a string, an int and three strings, then a nullable Uri with Application's
                // class loader, and readParcelable gives null when a null was written.
                return Application(
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readParcelable<Uri>(Application::class.java.classLoader)
                ) as T
            }

            else -> {
                // Any index without its own branch, including -1 when no reader is set, reads a
                // Tutorial from a long, an int and a boolean int.
                return (Tutorial(
                    parcel.readLong(),
                    parcel.readInt(),
                    parcel.readInt() != 0
                ) as T)
            }
        }
    }


    /**
     * Each index must give an array of the same type that createFromParcel builds for it, so a new
     * index needs a branch in both methods.
     */
    override fun newArray(len: Int): Array<T?> {
        when (index) {
            -1 ->
                return arrayOfNulls<Any>(len) as Array<T?>
            0 ->
                return arrayOfNulls<TvContentRatingSystemInfo>(len) as Array<T?>
            1 ->
                return arrayOfNulls<RemoteMessage>(len) as Array<T?>
            2 ->
                return arrayOfNulls<BaseAccount?>(len) as Array<T?>

            3 ->
                return arrayOfNulls<BaseToken>(len) as Array<T?>

            4 ->
                return arrayOfNulls<BaseUserEntry>(len) as Array<T?>

            5 ->
                return arrayOfNulls<BaseUserProfile>(len) as Array<T?>

            6 ->
                return arrayOfNulls<LegacyLoginAccountProvider>(len) as Array<T?>

            7 ->
                return arrayOfNulls<Parameter>(len) as Array<T?>

            8 ->
                return arrayOfNulls<AppObject>(len) as Array<T?>

            9 ->
                return arrayOfNulls<com.dalrera.android.services.platform.interfaces.RemoteMessage>(len) as Array<T?>

            10 ->
                return arrayOfNulls<DownloadInfo>(len) as Array<T?>

            11 ->
                return arrayOfNulls<Action>(len) as Array<T?>

            12 ->
                return arrayOfNulls<DeviceModelFilter>(len) as Array<T?>

            13 ->
                return arrayOfNulls<FirmwareVersion>(len) as Array<T?>

            14 ->
                return arrayOfNulls<RequiredAppsFilter>(len) as Array<T?>

            15 ->
                return arrayOfNulls<Rules>(len) as Array<T?>

            16 ->
                return arrayOfNulls<ResetMedia>(len) as Array<T?>
            17 ->
                return arrayOfNulls<TvContentRating>(len) as Array<T?>

            18 ->
                return arrayOfNulls<com.sfr.androidtv.connect.services.tvinput.TvContentRatingSystemInfo>(len) as Array<T?>
            19 ->
                return arrayOfNulls<Application>(len) as Array<T?>
            else ->
                return arrayOfNulls<Tutorial>(len) as Array<T?>
        }
    }
}
