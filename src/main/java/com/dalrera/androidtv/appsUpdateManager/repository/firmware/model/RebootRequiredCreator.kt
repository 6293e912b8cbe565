/*
 * Recreates RebootRequired from a parcel; it is a single object, so only its placeholder int is
 * consumed.
 */
package com.dalrera.androidtv.appsUpdateManager.repository.firmware.model

import android.os.Parcel
import android.os.Parcelable

import com.dalrera.androidtv.appsUpdateManager.repository.firmware.model.Status.Download.RebootRequired

class RebootRequiredCreator : Parcelable.Creator<RebootRequired> {
    override fun createFromParcel(source: Parcel): RebootRequired {
        // Matches RebootRequired.writeToParcel, which writes the constant 1.
        source.readInt()
        return RebootRequired
    }

    override fun newArray(size: Int): Array<RebootRequired?> = arrayOfNulls(size)
}
