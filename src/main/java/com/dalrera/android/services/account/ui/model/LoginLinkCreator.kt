/*
 * Rebuilds LoginLink objects for Android's Parcelable machinery: createFromParcel delegates to the
 * LoginLink Parcel constructor, and newArray returns a null-filled array of the requested size.
 */
package com.dalrera.android.services.account.ui.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Classe utilitaire permettant de recréer un [LegacyLoginAccountProvider.LoginLink] après sérialisation
 */
class LoginLinkCreator : Parcelable.Creator<LegacyLoginAccountProvider.LoginLink> {
    override fun createFromParcel(source: Parcel): LegacyLoginAccountProvider.LoginLink {
        return LegacyLoginAccountProvider.LoginLink(source)
    }

    override fun newArray(size: Int): Array<LegacyLoginAccountProvider.LoginLink?> {
        return arrayOfNulls(size)
    }
}
