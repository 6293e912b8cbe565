package com.sfr.androidtv.connect.services.device

import android.os.Build
import android.os.IBinder
import java.net.NetworkInterface

/**
 * Stand-in for the proxy of the box's device service (the vendor's AIDL, which is not available).
 * It answers from this device itself: the MAC address of eth0 and the build's display version.
 */
class DeviceServiceProxy(val remote: IBinder) {
    val macAddress: String?
        get() = NetworkInterface.getByName("eth0")?.hardwareAddress
            ?.joinToString(":") { String.format("%02X", it) }

    val firmwareVersion: String?
        get() = Build.DISPLAY
}
