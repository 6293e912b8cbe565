package com.dalrera.android.services.core.internal.data

/**
 * The network the device is on: the SIM operator code and the bearer.
 */
data class Network(
    var simCode: String? = null,
    var bearer: String? = null
)
