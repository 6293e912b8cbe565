/*
 * Serializable model of a device's id, name and manufacturer.
 */
package com.dalrera.android.services.core.ws.model

import kotlinx.serialization.Serializable

/**
 * All fields default to null, so an empty object decodes. id is read-only, while name and
 * manufacturer can be reassigned.
 */
@Serializable
data class FetchConfV2DeviceWsModel(val id: String? = null,
                                var name: String? = null,
                                var manufacturer: String? = null)
