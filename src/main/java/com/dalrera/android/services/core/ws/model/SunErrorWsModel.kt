/*
 * Serializable error payload whose fields default when absent from input: code falls back to
 * "no_code", timestamp and message to null.
 */
package com.dalrera.android.services.core.ws.model

import kotlinx.serialization.Serializable

@Serializable
internal data class SunErrorWsModel(
    val timestamp: String? = null,
    val code: String? = "no_code",
    val message: String? = null
)
