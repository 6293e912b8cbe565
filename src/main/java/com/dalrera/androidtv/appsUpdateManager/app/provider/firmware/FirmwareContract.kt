package com.dalrera.androidtv.appsUpdateManager.app.provider.firmware

import app.firmware3.FirmwareUpdateInformation

/**
 * The firmware provider's contract: content://com.dalrera.androidtv.firmware_update/update gives
 * the latest firmware (or the one of selection "version = ?"), update/<id> one firmware; each row
 * holds its version and type.
 */
object FirmwareContract {
    const val AUTHORITY = "com.dalrera.androidtv.firmware_update"
    const val FIRMWARE_URI_SEGMENT = "update"

    object FirmwareConstants {
        @JvmField
        val FIRMWARE_COLUMN: Array<String> = FirmwareUpdateInformation.DEFAULT.keys
    }
}
