/*
 * Recreates Available from a parcel; Available is a single object, so no state is rebuilt.
 */
package com.dalrera.androidtv.appsUpdateManager.repository.firmware.model

import android.os.Parcel
import android.os.Parcelable

import com.dalrera.androidtv.appsUpdateManager.repository.firmware.model.Status.Available

class AvailableCreator : Parcelable.Creator<Available> {
    override fun createFromParcel(source: Parcel): Available {
        // Consumes the placeholder int that Available.writeToParcel writes.
        source.readInt()
        return Available
    }

    override fun newArray(size: Int): Array<Available?> = arrayOfNulls(size)
}
