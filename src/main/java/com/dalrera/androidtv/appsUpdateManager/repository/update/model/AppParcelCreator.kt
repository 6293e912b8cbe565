/*
 * Rebuilds an Update.App from a Parcel by reading one field after another. Every read must match
 * the write at the same position, because one mismatch shifts all later fields. Rules is read
 * inline through Rules.CREATOR, and each optional DownloadInfo is preceded by an int flag.
 */
package com.dalrera.androidtv.appsUpdateManager.repository.update.model

import android.os.Parcel
import android.os.Parcelable
import com.dalrera.androidtv.appsUpdateManager.repository.download.model.DownloadInfo
import java.net.URI

/**
 * Parcelable.Creator implementation for [Update.App], reading the fields in the order they were written.
 */
class AppParcelCreator : Parcelable.Creator<Update.App> {
    override fun createFromParcel(parcel: Parcel): Update.App {
        // Each !! read throws NullPointerException if that string was written as null. For
        // uninstall and install, a flag of 0 gives null and any other value reads a DownloadInfo.
        return Update.App(
            bundleId = parcel.readString()!!,
            versionCode = parcel.readLong(),
            versionName = parcel.readString()!!,
            name = parcel.readString()!!,
            device = Rules.CREATOR.createFromParcel(parcel),
            checksum = parcel.readString(),
            signingCertificateSha256 = parcel.readString()!!,
            description = parcel.readString(),
            iconUrl = parcel.readSerializable() as URI?,
            action = parcel.readString()!!,
            uninstall = if (parcel.readInt() == 0) null else DownloadInfo.CREATOR.createFromParcel(parcel),
            install = if (parcel.readInt() == 0) null else DownloadInfo.CREATOR.createFromParcel(parcel)
        )
    }

    override fun newArray(size: Int): Array<Update.App?> = arrayOfNulls(size)
}
