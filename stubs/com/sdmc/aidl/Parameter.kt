// Stand-in for the set-top box vendor's AIDL parcel type (a device service that can't be had here):
// only what the project calls, the constructor from a Parcel.
package com.sdmc.aidl

import android.os.Bundle
import android.os.Parcel

class Parameter(parcel: Parcel) {
    val values: Bundle? = parcel.readBundle(Parameter::class.java.classLoader)
}
