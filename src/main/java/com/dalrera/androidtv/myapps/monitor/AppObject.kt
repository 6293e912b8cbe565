/*
 * Carries one app's display name, plus an optional action label and package id, across a binder as
 * a Parcelable whose fields are written in a fixed order.
 */
package com.dalrera.androidtv.myapps.monitor

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.parcel.ParcelCreator

@Keep
data class AppObject(
    val name: String,
    val actionStatus: String? = null,
    val bundleId: String? = null
) :
    Parcelable {
    /**
     * Returns 0 because only strings are written, never file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        // Written even when null, so ParcelCreator reads the three strings back in place.
        dest.writeString(actionStatus)
        dest.writeString(bundleId)

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppObject> = ParcelCreator(8)
    }
}
