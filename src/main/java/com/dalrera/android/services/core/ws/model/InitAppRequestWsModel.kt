package com.dalrera.android.services.core.ws.model

import kotlinx.serialization.Serializable

/**
 * ts, device, os, application and network have no default and must always be supplied; both
 * referrer fields may be omitted.
 */
@Serializable
internal data class InitAppRequestWsModel(
    val ts: String,

    /**
     * User device description
     */
    val device: DeviceWsModel,

    /**
     * User OS description
     */
    val os: OsWsModel,

    /**
     * Application description
     */
    val application: ApplicationWsModel,

    /**
     * User network description
     */
    val network: NetworkWsModel,

    /**
     * User referrer
     */
    val referrer: ReferrerWsModel? = null,

    val installReferrer: InstallReferrerWsModel? = null
)
