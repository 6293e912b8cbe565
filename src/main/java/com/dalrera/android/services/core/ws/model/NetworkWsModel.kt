/*
 * Serializable network description; both fields are optional and default to null.
 */
package com.dalrera.android.services.core.ws.model

import com.dalrera.android.services.core.internal.data.Network
import kotlinx.serialization.Serializable

@Serializable
internal data class NetworkWsModel(
    val simCode: String? = null,
    val bearer: String? = null
) {

    /**
     * Builds the model by copying simCode and bearer from a Network value.
     */
    constructor(network: Network) : this(
        simCode = network.simCode,
        bearer = network.bearer
    )
}
