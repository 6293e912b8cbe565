package com.dalrera.android.services.core.ws.model

import kotlinx.serialization.Serializable

/**
 * Model matching Fetch Conf v2 Service request content.
 */
@Serializable
internal data class FetchConfV2RequestWsModel(
    val application: FetchConfV2ApplicationWsModel,
    val device: FetchConfV2DeviceWsModel,
    val network: NetworkWsModel,
    val os: OsWsModel
)
