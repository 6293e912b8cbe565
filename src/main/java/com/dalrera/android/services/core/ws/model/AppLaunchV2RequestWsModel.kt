/*
 * Serializable app-launch request body grouping application, device, network and OS data, with
 * both referrer sections optional and defaulting to null.
 */
package com.dalrera.android.services.core.ws.model

import kotlinx.serialization.Serializable

@Serializable
internal data class AppLaunchV2RequestWsModel(
    val application: AppLaunchV2ApplicationWsModel,
    val device: AppLaunchV2DeviceWsModel,
    val network: NetworkWsModel,
    val os: OsWsModel,
    val referrer: ReferrerWsModel? = null,
    val installReferrer: InstallReferrerWsModel? = null
)
