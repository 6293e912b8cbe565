/*
 * Rebuilds a Verifying status from a parcel, reading the one percent int that its writeToParcel
 * stored.
 */
package com.dalrera.androidtv.appsUpdateManager.repository.firmware.model

import android.os.Parcel
import android.os.Parcelable

import com.dalrera.androidtv.appsUpdateManager.repository.firmware.model.Status.Download.Verifying

class VerifyingCreator : Parcelable.Creator<Verifying> {
    override fun createFromParcel(source: Parcel): Verifying {
        // The read must match writeToParcel, which writes only this int.
        val percent = source.readInt()
        return Verifying(percent)
    }

    override fun newArray(size: Int):  Array<Verifying?> = arrayOfNulls(size)
}
