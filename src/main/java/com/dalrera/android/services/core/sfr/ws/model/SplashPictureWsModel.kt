/*
 * Represents one splash image row keyed by version, index, language and orientation, holding the
 * downloaded bytes and passable between components as a Parcelable. The nested Creator reads the
 * fields in the same order that writeToParcel writes them.
 */
package com.dalrera.android.services.core.sfr.ws.model

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * SplashPictureWsModel describing the wanted picture to display to splash
 */
@Entity(
    tableName = "dalrera_core_sfr_splash_pictures", primaryKeys = [
        "version",
        "image_index",
        "language",
        "orientation"
    ]
)
class SplashPictureWsModel constructor(
    @JvmField @ColumnInfo(name = "version") val version: Int,
    @JvmField @ColumnInfo(name = "image_index") val index: Int,
    @JvmField @ColumnInfo(name = "language") val language: String,
    @JvmField @ColumnInfo(name = "orientation") val orientation: String,
    @JvmField @ColumnInfo(name = "image") var image: ByteArray? = null
) : Parcelable {

    companion object {

        /**
         * To [Parcelable] Interface.
         */
        @JvmField
        val CREATOR = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return ""
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(version)
        dest.writeInt(index)
        dest.writeString(language)
        dest.writeString(orientation)
        dest.writeByteArray(image)
    }

    class Creator : Parcelable.Creator<SplashPictureWsModel> {
        override fun createFromParcel(parcel: Parcel): SplashPictureWsModel {
            return SplashPictureWsModel(
                parcel.readInt(), parcel.readInt(), parcel.readString()!!,
                parcel.readString()!!, parcel.createByteArray()
            )
        }

        override fun newArray(size: Int): Array<SplashPictureWsModel?> {
            return arrayOfNulls(size)
        }
    }
}
