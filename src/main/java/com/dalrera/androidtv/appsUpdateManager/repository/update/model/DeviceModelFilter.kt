/*
 * Pairs a device model name with an optional firmware range and parcels it, writing a 1 or 0 flag
 * before each bound so that a null survives the round trip.
 */
package com.dalrera.androidtv.appsUpdateManager.repository.update.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.ParcelCreator

data class DeviceModelFilter(
    val name: String,
    val minFirmwareVersion: FirmwareVersion?,
    val maxFirmwareVersion: FirmwareVersion?,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        dest: Parcel,
        flag: Int,
    ) {
        // Example: a name, a min of 1.2 and no max write the name, then 1, 1, 2, 0, 0, then 0, and
        // the reader must take flags and fields in this same order.
        dest.writeString(name)
        minFirmwareVersion?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flag)
        } ?: dest.writeInt(0)
        maxFirmwareVersion?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flag)
        } ?: dest.writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeviceModelFilter> = ParcelCreator {
            DeviceModelFilter(
                name = it.readString()!!,
                minFirmwareVersion = if (it.readInt() == 1) FirmwareVersion.CREATOR.createFromParcel(it) else null,
                maxFirmwareVersion = if (it.readInt() == 1) FirmwareVersion.CREATOR.createFromParcel(it) else null
                             )
        }
    }
}
