/*
 * Holds a type string and a string-to-string map read from a Parcel laid out as type, an entry
 * count, and then that many key/value pairs. writeToParcel emits the same layout, so CREATOR can
 * read back what was written.
 */
package com.dalrera.android.services.account.api.data

import android.os.Parcel
import android.os.Parcelable

class BaseUserEntry(parcel: Parcel) : Parcelable {

    @JvmField
    val type: String = parcel.readString() ?: ""

    @JvmField
    val userEntrySet: MutableMap<String, String>

    init {
        // The count sizes the map and drives the loop, and a count of 0 gives an empty map. Each
        // value is read even when its key is null, which keeps the parcel position aligned for the
        // next pair.
        val count = parcel.readInt()
        userEntrySet = HashMap(count)
        // Entries with a null key are skipped; a null value is stored as "".
        repeat(count) {
            val key = parcel.readString()
            val value = parcel.readString()
            if (key != null) {
                userEntrySet[key] = value ?: ""
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BaseUserEntry> = object : Parcelable.Creator<BaseUserEntry> {
            override fun createFromParcel(parcel: Parcel): BaseUserEntry {
                return BaseUserEntry(parcel)
            }

            override fun newArray(size: Int): Array<BaseUserEntry?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return ""
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        // Writes the map's current size, which matches the pairs that follow. Pairs skipped on
        // read are not counted: 3 pairs read with one null key write back a count of 2.
        dest.writeInt(this.userEntrySet.size)
        userEntrySet.forEach {
            dest.writeString(it.key)
            dest.writeString(it.value)
        }
    }

}
