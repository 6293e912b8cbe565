package com.dalrera.android.services.core.sfr.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.room.ColumnInfo

/**
 * Describe tutorial values
 *
 * @param id id of the tutorial
 * @param type type of tutorial elements (TYPE_WIRE_FRAME, TYPE_BACKGROUND)
 */
@Keep
class Tutorial(
    @ColumnInfo(name = "tutorial_id") var id: Long,
    @ColumnInfo(name = "type") var type: Int,
    @ColumnInfo(name = "downloaded") var isDownloaded: Boolean = false
) : Parcelable {

    companion object {

        /**
         * Type to designate the tutorial that contains the background element.
         */
        const val TYPE_BACKGROUND = 0

        /**
         * Type to designate the tutorial that contains the wire frame element.
         */
        const val TYPE_WIRE_FRAME = 1

        /**
         * To [Parcelable] Interface.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Tutorial> = object : Parcelable.Creator<Tutorial> {
            // Reads long, int, int in the same order writeToParcel writes them. Any nonzero third
            // int means downloaded.
            override fun createFromParcel(parcel: Parcel): Tutorial {
                return Tutorial(parcel.readLong(), parcel.readInt(), parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<Tutorial?> {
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
        dest.writeLong(id)
        dest.writeInt(type)
        // The Boolean is stored as an int: 1 for true, 0 for false.
        dest.writeInt(if (isDownloaded) 1 else 0)
    }
}
