package com.dalrera.android.services.core.ws.model

import kotlinx.serialization.Serializable

/**
 * Model matching Fetch Conf v2 Service response content.
 */
@Serializable
internal data class FetchConfV2WsModel(
    val timestamp: String? = null,
    val action: ActionWsModel? = null,
    val configurations: List<ConfigurationWsModel>? = null,
    val polls: PollsWsModel? = null
)
