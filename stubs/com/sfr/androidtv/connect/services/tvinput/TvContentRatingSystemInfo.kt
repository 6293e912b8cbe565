// Stand-in for the operator's TV-input service parcel type (a device service that can't be had here):
// only what the project calls, the constructor from a Parcel.
package com.sfr.androidtv.connect.services.tvinput

import android.os.Parcel

class TvContentRatingSystemInfo(parcel: Parcel) {
    val uri: String? = parcel.readString()
}
