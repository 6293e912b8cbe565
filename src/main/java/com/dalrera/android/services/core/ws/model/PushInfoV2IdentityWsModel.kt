package com.dalrera.android.services.core.ws.model

import com.dalrera.android.services.common.api.data.Identity
import kotlinx.serialization.Serializable

/**
 * Web service model for [Identity]
 */
@Serializable
internal data class PushInfoV2IdentityWsModel(
    val type: String,
    val value: String,
    val targetedPushConsent: Boolean
) {
    /**
     * The type goes through IdentityWsModel.toTypeValue (an unknown type is sent empty), userId is sent as value, and consent comes
     * from the caller.
     */
    constructor(
        identity: Identity,
        targetedPushConsent: Boolean
    ) : this(
        type = IdentityWsModel.toTypeValue(identity.type).orEmpty(),
        value = identity.userId,
        targetedPushConsent = targetedPushConsent
    )
}
