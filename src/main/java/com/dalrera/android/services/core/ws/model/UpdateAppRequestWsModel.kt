/*
 * Serializable update request that bundles a timestamp with device, OS, application, network and
 * identities sub-models; no field has a default, so decoding fails if any is missing.
 */
package com.dalrera.android.services.core.ws.model

import kotlinx.serialization.Serializable

@Serializable
internal data class UpdateAppRequestWsModel(
    val ts: String,
    val device: DeviceWsModel,
    val os: OsWsModel,
    val application: ApplicationWsModel,
    val network: NetworkWsModel,
    val identities: IdentitiesWsModel
)
