/*
 * Serializable update model whose timestamp, identities and profiling fields are all optional and
 * decode as null when absent.
 */
package com.dalrera.android.services.core.ws.model

import kotlinx.serialization.Serializable

@Serializable
internal data class UpdateAppWsModel(
    val ts: String? = null,
    val identities: IdentitiesWsModel? = null,
    val profiling: ProfilingWsModel? = null
)
