/*
 * Rebuilds an Update.Firmware from a Parcel. It reads the same leading fields as the app creator,
 * then mode, status, partFileName and one optional download. Every read must match the write at
 * the same position, since one mismatch shifts all later fields.
 */
package com.dalrera.androidtv.appsUpdateManager.repository.update.model

import android.os.Parcel
import android.os.Parcelable
import com.dalrera.androidtv.appsUpdateManager.repository.download.model.DownloadInfo
import com.dalrera.androidtv.appsUpdateManager.repository.firmware.model.Status
import java.net.URI
import com.dalrera.androidtv.appsUpdateManager.repository.update.model.UpdateMode

/**
 * Parcelable.Creator implementation for [Update.Firmware], reading the fields in the order they were written.
 */
class FirmwareParcelCreator : Parcelable.Creator<Update.Firmware> {
    override fun createFromParcel(parcel: Parcel): Update.Firmware {
        // mode is stored as the enum constant's name, so valueOf throws IllegalArgumentException
        // for an unknown name. status is read with this class's loader and may be null. download
        // is null when its leading int flag is 0.
        return Update.Firmware(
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
            mode = UpdateMode.valueOf(parcel.readString()!!),
            status = parcel.readParcelable<Status>(Update.Firmware::class.java.classLoader),
            partFileName = parcel.readString()!!,
            download = if (parcel.readInt() == 0) null else DownloadInfo.CREATOR.createFromParcel(parcel)
        )
    }

    override fun newArray(size: Int): Array<Update.Firmware?> = arrayOfNulls(size)
}
