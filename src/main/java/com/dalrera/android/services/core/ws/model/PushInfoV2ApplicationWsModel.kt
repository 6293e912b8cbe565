package com.dalrera.android.services.core.ws.model

import kotlinx.serialization.Serializable

/**
 * Web service model for [Application]
 */
@Serializable
internal data class PushInfoV2ApplicationWsModel(
    val id: String,
    val versionName: String,
    val pushConnector: String? = null,
    val pushToken: String? = null
)
