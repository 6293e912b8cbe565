/*
 * Rebuilds a Failed status from a parcel by reading back its single error code.
 */
package com.dalrera.androidtv.appsUpdateManager.repository.firmware.model

import android.os.Parcel
import android.os.Parcelable

import com.dalrera.androidtv.appsUpdateManager.repository.firmware.model.Status.Download.Failed

class FailedCreator : Parcelable.Creator<Failed> {
    override fun createFromParcel(source: Parcel): Failed {
        // Matches Failed.writeToParcel, which writes only the error int.
        val error = source.readInt()
        return Failed(error)
    }

    override fun newArray(size: Int): Array<Failed?> = arrayOfNulls(size)
}
