package com.dalrera.android.services.core.internal.data

/**
 * An error answered by the services back end, or found in its answer (such as "empty_body").
 */
data class SunError(
    val code: String? = null,
    val message: String? = null
)
