/*
 * Device identity. Every field defaults to null, so any of them may be absent.
 */
package com.dalrera.android.services.core.ws.model

import kotlinx.serialization.Serializable

@Serializable
internal data class AppLaunchV2DeviceWsModel(
    val id: String? = null,
    var name: String? = null,
    var manufacturer: String? = null
)
