/*
 * Serializable identity entry for a request body, built from an Identity whose type is mapped to a
 * string through IdentityWsModel.
 */
package com.dalrera.android.services.core.ws.model

import com.dalrera.android.services.common.api.data.Identity
import kotlinx.serialization.Serializable

@Serializable
internal data class CustomerInfoV2ApplicationIdentityWsModel(val type: String, val value: String, val isNetworkAuthenticated: Boolean) {

    /**
     * If toTypeValue returns null, the type is sent as an empty string rather than failing.
     */
    constructor(identity: Identity) : this(
        IdentityWsModel.toTypeValue(identity.type).orEmpty(),
        identity.userId,
        identity.isNetworkAuthenticated
    )
}
