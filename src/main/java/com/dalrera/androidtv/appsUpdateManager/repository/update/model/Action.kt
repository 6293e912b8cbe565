/*
 * Lists the actions an update rule can ask for and parcels each one by its name, so the reader
 * gets the same constant back; a missing or unknown name throws.
 */
package com.dalrera.androidtv.appsUpdateManager.repository.update.model

import android.os.Parcel
import android.os.Parcelable
import app.parcel.ParcelCreator

enum class Action : Parcelable {
    ForceInstall,
    Install,
    ForceUpdate,
    Update,
    ForceUninstall,
    None;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        dest: Parcel,
        flag: Int,
    ) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Action> = ParcelCreator {
            valueOf(it.readString()!!)
        }
    }

}
