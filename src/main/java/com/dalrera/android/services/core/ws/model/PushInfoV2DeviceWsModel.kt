package com.dalrera.android.services.core.ws.model

import kotlinx.serialization.Serializable

/**
 * Web service model for [Device]
 */
@Serializable
internal data class PushInfoV2DeviceWsModel(
    val id: String?,
    val name: String
)
