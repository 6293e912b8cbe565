/*
 * Push request payload that groups the application, device and operating system models with a list
 * of application identities, all serialized together by kotlinx.
 */
package com.dalrera.android.services.core.ws.model

import kotlinx.serialization.Serializable

@Serializable
internal data class PushInfoV2RequestWsModel(
    val application:PushInfoV2ApplicationWsModel,
    val device: PushInfoV2DeviceWsModel,
    val os: PushInfoV2OsWsModel,
    val applicationIdentities:List<PushInfoV2IdentityWsModel>
)
