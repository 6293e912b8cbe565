/*
 * Serializable firmware destination arguments. bundleId is written under the key package_name.
 * Only fipOrigin has a default (null), so the nullable bundleId and version must still be passed.
 */
package com.dalrera.androidtv.appsUpdateManager.ui.navigation

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FirmwareInfoRouteCtvServices(
    @SerialName("package_name") val bundleId: String?,
    val autoUpdate: Boolean,
    val version: String?,
    val fipOrigin: String? = null
)
