/*
 * Push-message payload that can cross process boundaries as a Parcel. writeToParcel defines the
 * layout and CREATOR rebuilds instances, so both must agree on field order.
 */
package com.dalrera.android.services.platform.interfaces

import android.os.Parcel
import android.os.Parcelable
import app.parcel.ParcelCreator

/**
 * A [Parcelable] holding the content of a push message.
 */
open class RemoteMessage(
    val data: Map<String, String>?,
    val collapseKey: String?,
    val from: String?,
    val messageId: String?
) : Parcelable {
    final override fun describeContents(): Int {
        return 0
    }

    final override fun toString(): String {
        return ""
    }

    final override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeMap(data)
        parcel.writeString(collapseKey)
        parcel.writeString(from)
        parcel.writeString(messageId)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android's Parcelable lookup requires.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<RemoteMessage> = ParcelCreator(9)
    }
}
