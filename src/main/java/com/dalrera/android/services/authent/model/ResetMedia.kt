/*
 * Parcelable holding a reset channel's type code, value and notification text; the constructor
 * reads the fields in the same order that writeToParcel writes them, and CREATOR rebuilds
 * instances through that constructor.
 */
package com.dalrera.android.services.authent.model

import android.os.Parcel
import android.os.Parcelable

open class ResetMedia(parcel: Parcel) : Parcelable {
    @JvmField
    val type: Int = parcel.readInt()

    /**
     * A missing string in the parcel becomes an empty string rather than null.
     */
    @JvmField
    val value: String = parcel.readString() ?: ""

    @JvmField
    val notification: String = parcel.readString() ?: ""

    final override fun describeContents(): Int {
        return 0
    }

    final override fun toString(): String {
        return ""
    }

    /**
     * The order int, value, notification must match the constructor's reads.
     */
    final override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(type)
        dest.writeString(value)
        dest.writeString(notification)
    }

    companion object {
        /**
         * These are the expected type codes, though the constructor does not check them.
         */
        const val TYPE_SMS = 1
        const val TYPE_MAIL = 2

        @JvmField
        val CREATOR: Parcelable.Creator<ResetMedia> = object : Parcelable.Creator<ResetMedia> {
            override fun createFromParcel(parcel: Parcel): ResetMedia = ResetMedia(parcel)

            override fun newArray(size: Int): Array<ResetMedia?> = arrayOfNulls(size)
        }
    }
}
