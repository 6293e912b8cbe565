/*
 * Serializable named configuration whose content list may be absent (null).
 */
package com.dalrera.android.services.core.ws.model

import kotlinx.serialization.Serializable

@Serializable
data class ConfigurationWsModel(
    val name: String = "",
    val content: List<ContentWsModel>? = null
)
