/*
 * Serializable install-referrer data: a required source string and a nullable detail.
 */
package com.dalrera.android.services.core.ws.model

import kotlinx.serialization.Serializable

@Serializable
internal data class InstallReferrerWsModel(
    val source: String,
    val detail: String?
)
