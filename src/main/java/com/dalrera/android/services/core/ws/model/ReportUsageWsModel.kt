/*
 * Serializable usage report with only an optional timestamp; toString is overridden to always
 * return an empty string.
 */
package com.dalrera.android.services.core.ws.model

import kotlinx.serialization.Serializable

@Serializable
internal data class ReportUsageWsModel(
    val ts: String? = null
) {
    override fun toString(): String {
        return ""
    }
}
