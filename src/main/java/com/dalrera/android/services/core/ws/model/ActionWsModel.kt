/*
 * Serializable action record. Every field has a default, so keys missing from the JSON decode as
 * null or zero.
 */
package com.dalrera.android.services.core.ws.model

import kotlinx.serialization.Serializable

@Serializable
internal data class ActionWsModel(
    val action: String? = null,
    val count: Int = 0,
    val message: String? = null,
    val downloadUrl: String? = null
) {
    override fun toString(): String {
        return "ActionWsModel(action=$action, count=$count, message=$message, downloadUrl=$downloadUrl)"
    }
}
