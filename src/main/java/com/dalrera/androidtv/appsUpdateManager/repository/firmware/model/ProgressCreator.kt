/*
 * Rebuilds a Progress status from a parcel, reading the one percent int that its writeToParcel
 * stored.
 */
package com.dalrera.androidtv.appsUpdateManager.repository.firmware.model

import android.os.Parcel
import android.os.Parcelable

import com.dalrera.androidtv.appsUpdateManager.repository.firmware.model.Status.Download.Progress

class ProgressCreator : Parcelable.Creator<Progress> {
    override fun createFromParcel(source: Parcel): Progress {
        // A parcel holding 40 gives Progress(40); the read must match the single int written.
        val percent = source.readInt()
        return Progress(percent)
    }
    override fun newArray(size: Int): Array<Progress?> = arrayOfNulls(size)
}
