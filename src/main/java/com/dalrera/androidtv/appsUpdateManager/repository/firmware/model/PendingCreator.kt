/*
 * Recreates Pending from a parcel; Pending is a single object, so no state is rebuilt.
 */
package com.dalrera.androidtv.appsUpdateManager.repository.firmware.model

import android.os.Parcel
import android.os.Parcelable

import com.dalrera.androidtv.appsUpdateManager.repository.firmware.model.Status.Download.Pending

class PendingCreator : Parcelable.Creator<Pending> {
    override fun createFromParcel(source: Parcel): Pending {
        // Consumes the placeholder int that Pending.writeToParcel writes.
        source.readInt()
        return Pending
    }

    override fun newArray(size: Int): Array<Pending?> = arrayOfNulls(size)
}
