/*
 * Describes one downloadable file by URI, byte size, checksum and a private in-store flag, and
 * passes it through Android parcels, which the CREATOR from ParcelCreator reads back.
 */
package com.dalrera.androidtv.appsUpdateManager.repository.download.model

import android.os.Parcel
import android.os.Parcelable

import app.parcel.ParcelCreator

data class DownloadInfo(
    val uri: String,
    val sizeBytes: Long,
    private val inStore: Boolean,
    val checksum: String,
) : Parcelable {

    /**
     * Order is inStore as 1 or 0, then uri, checksum and sizeBytes; whatever reads the parcel must
     * take an int, two strings and a long in that order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (inStore) 1 else 0)
        dest.writeString(uri)
        dest.writeString(checksum)
        dest.writeLong(sizeBytes)
    }

    override fun describeContents(): Int = 0

    // String form and hash use the field order inStore, uri, checksum, sizeBytes.
    override fun toString(): String =
        "DownloadInfo(inStore=$inStore, uri=$uri, checksum=$checksum, sizeBytes=$sizeBytes)"

    override fun hashCode(): Int {
        var result = inStore.hashCode()
        result = 31 * result + uri.hashCode()
        result = 31 * result + checksum.hashCode()
        return 31 * result + sizeBytes.hashCode()
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<DownloadInfo> = ParcelCreator<DownloadInfo>(10) as Parcelable.Creator<DownloadInfo>
    }
}
