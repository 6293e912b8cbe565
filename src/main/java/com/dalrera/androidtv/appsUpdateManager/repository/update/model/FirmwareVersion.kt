/*
 * Holds a version of up to four numeric parts, orders versions part by part and parcels them. Only
 * code in the same module can build one, since the constructor is internal.
 */
package com.dalrera.androidtv.appsUpdateManager.repository.update.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.ParcelCreator

data class FirmwareVersion internal constructor(
    private val major: Int,
    private val minor: Int,
    private val patch: Int? = null,
    private val optional: Int? = null,
) : Comparable<FirmwareVersion>, Parcelable {
    /**
     * Compares major, then minor, then patch, then optional, treating a missing part as 0: 2.0
     * against 1.9.9 gives 1 on major, 1.2 against 1.2.0 gives 0, and 1.2.3 against 1.2.10 gives -1
     * because 3 < 10.
     */
    override fun compareTo(other: FirmwareVersion): Int {
        return when {
            major > other.major ||
                major == other.major && minor > other.minor ||
                major == other.major && minor == other.minor && (patch ?: 0) > (other.patch ?: 0) ||
                major == other.major && minor == other.minor && (patch ?: 0) == (other.patch ?: 0) && (optional
                    ?: 0) > (other.optional ?: 0) -> 1

            major == other.major && minor == other.minor && (patch ?: 0) == (other.patch ?: 0) && (optional
                ?: 0) == (other.optional ?: 0) -> 0
            else -> -1
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        dest: Parcel,
        flag: Int,
    ) {
        // The layout is major, minor, then a flag and a value for each optional part, so 1.2
        // writes 1, 2, 0, 0.
        dest.writeInt(major)
        dest.writeInt(minor)
        patch?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)
        optional?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FirmwareVersion> = ParcelCreator {
            FirmwareVersion(
                major = it.readInt(),
                minor = it.readInt(),
                patch = if (it.readInt() == 1) it.readInt() else null,
                optional = if (it.readInt() == 1) it.readInt() else null
                           )
        }
    }
}
