package com.dalrera.android.services.core.ws.model

import kotlinx.serialization.Serializable

/**
 * Class used to parse json for "content" data
 */
@Serializable
data class ContentWsModel(
    val key: String? = null,
    val value: String? = null
)
