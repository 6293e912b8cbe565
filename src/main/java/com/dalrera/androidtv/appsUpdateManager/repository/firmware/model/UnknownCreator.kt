/*
 * Recreates Unknown from a parcel; Unknown is a single object, so no state is rebuilt.
 */
package com.dalrera.androidtv.appsUpdateManager.repository.firmware.model

import android.os.Parcel
import android.os.Parcelable

import com.dalrera.androidtv.appsUpdateManager.repository.firmware.model.Status.Unknown

class UnknownCreator : Parcelable.Creator<Unknown> {
    override fun createFromParcel(source: Parcel): Unknown {
        // Consumes the placeholder int that Unknown.writeToParcel writes.
        source.readInt()
        return Unknown
    }

    override fun newArray(size: Int): Array<Unknown?> = arrayOfNulls(size)
}
