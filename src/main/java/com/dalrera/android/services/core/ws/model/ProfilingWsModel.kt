package com.dalrera.android.services.core.ws.model

import kotlinx.serialization.Serializable

/**
 * Profiling web service model
 */
@Serializable
internal data class ProfilingWsModel(
    /**
     * Operator
     */
    var operator: String? = null,

    /**
     * Profil
     */
    var profile: String? = null,

    /**
     * Environment
     * Prod, preprod
     */
    var environment: String? = null,

    /**
     * Profiling update date
     * ISO 8601 format
     */
    var updateDate: String? = null
) {
    // Intentionally prints none of the profiling fields
    override fun toString(): String = ""
}
