/*
 * Names an app by its bundle id with an optional version code range, and parcels it with a
 * presence flag before each bound.
 */
package com.dalrera.androidtv.appsUpdateManager.repository.update.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.ParcelCreator

data class RequiredAppsFilter(
    val bundleId: String,
    val minVersionCode: Long?,
    val maxVersionCode: Long?,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        dest: Parcel,
        flag: Int,
    ) {
        // Bounds go as Long: a min of 100 and no max write the bundleId, then 1, 100, 0, which the
        // reader takes back in the same order.
        dest.writeString(bundleId)
        minVersionCode?.let {
            dest.writeInt(1)
            dest.writeLong(it)
        } ?: dest.writeInt(0)
        maxVersionCode?.let {
            dest.writeInt(1)
            dest.writeLong(it)
        } ?: dest.writeInt(0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RequiredAppsFilter> = ParcelCreator {
            // A null bundle id throws here.
            RequiredAppsFilter(
                bundleId = it.readString()!!,
                minVersionCode = if(it.readInt() == 1) it.readLong() else null,
                maxVersionCode = if(it.readInt() == 1) it.readLong() else null
                              )
        }
    }
}
