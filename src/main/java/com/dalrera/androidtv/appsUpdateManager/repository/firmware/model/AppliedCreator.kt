/*
 * Recreates Applied from a parcel; Applied is a single object, so no state is rebuilt.
 */
package com.dalrera.androidtv.appsUpdateManager.repository.firmware.model

import android.os.Parcel
import android.os.Parcelable

import com.dalrera.androidtv.appsUpdateManager.repository.firmware.model.Status.Applied

class AppliedCreator : Parcelable.Creator<Applied> {
    override fun createFromParcel(source: Parcel): Applied {
        // Consumes the placeholder int that Applied.writeToParcel writes.
        source.readInt()
        return Applied
    }

    override fun newArray(size: Int): Array<Applied?> = arrayOfNulls(size)
}
