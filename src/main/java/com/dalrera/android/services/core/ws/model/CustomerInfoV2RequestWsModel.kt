/*
 * Serializable request body that nests the application, device, network and OS models with a list
 * of application identities, so it is encoded as a single object.
 */
package com.dalrera.android.services.core.ws.model

import kotlinx.serialization.Serializable

@Serializable
internal data class CustomerInfoV2RequestWsModel(
    val application: CustomerInfoV2ApplicationWsModel,
    val device: CustomerInfoV2DeviceWsModel,
    val network: NetworkWsModel,
    val os: OsWsModel,
    val applicationIdentities: List<CustomerInfoV2ApplicationIdentityWsModel>
)
