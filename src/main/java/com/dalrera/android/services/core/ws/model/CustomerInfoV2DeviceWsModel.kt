/*
 * Serializable device record in which only id is required; name and manufacturer are mutable and
 * default to null.
 */
package com.dalrera.android.services.core.ws.model

import kotlinx.serialization.Serializable

@Serializable
internal data class CustomerInfoV2DeviceWsModel(
    val id: String,
    var name: String? = null,
    var manufacturer: String? = null
)
