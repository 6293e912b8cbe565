/*
 * Rebuilds a Finalizing status from a parcel, reading the one percent int that its writeToParcel
 * stored.
 */
package com.dalrera.androidtv.appsUpdateManager.repository.firmware.model

import android.os.Parcel
import android.os.Parcelable

import com.dalrera.androidtv.appsUpdateManager.repository.firmware.model.Status.Download.Finalizing

class FinalizingCreator : Parcelable.Creator<Finalizing> {
    override fun createFromParcel(source: Parcel): Finalizing {
        // The read must match writeToParcel, which writes only this int.
        val percent = source.readInt()
        return Finalizing(percent)
    }

    override fun newArray(size: Int): Array<Finalizing?> = arrayOfNulls(size)
}
