package com.dalrera.androidtv.appsUpdateManager.repository.update.webservice.model

import androidx.annotation.Keep
import com.dalrera.androidtv.appsUpdateManager.repository.update.model.DeviceModelFilter
import app.device3.parseFirmwareVersion
import kotlinx.serialization.Serializable

/**
 * Web service Data Class to deserialize device model JSON nodes.
 */
@Serializable
@Keep
data class DeviceModelWsModel(
    val name: String,
    val minFirmwareVersion: String?,
    val maxFirmwareVersion: String?
) {
    /**
     * A null bound stays null without parsing; a present one goes through String.parseFirmwareVersion,
     * so that parser decides how a malformed version is handled.
     */
    fun toDeviceModelFilter() =
        DeviceModelFilter(
            name = name,
            minFirmwareVersion = minFirmwareVersion?.let { it.parseFirmwareVersion() },
            maxFirmwareVersion = maxFirmwareVersion?.let { it.parseFirmwareVersion() }
        )
}
