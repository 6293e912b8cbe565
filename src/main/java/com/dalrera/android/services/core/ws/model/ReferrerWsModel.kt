/*
 * Serializable referrer record: a required type plus optional, nullable source and detail strings.
 */
package com.dalrera.android.services.core.ws.model

import kotlinx.serialization.Serializable

@Serializable
data class ReferrerWsModel(
    var type: String,
    var source: String?,
    var detail: String?
)
