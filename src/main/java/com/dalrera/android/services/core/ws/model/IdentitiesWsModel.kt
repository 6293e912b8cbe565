package com.dalrera.android.services.core.ws.model

import kotlinx.serialization.Serializable

/**
 * Model representing a list of [IdentityWsModel]
 *
 * @see IdentityWsModel
 */
@Serializable
data class IdentitiesWsModel internal constructor(
    val applicationIdentities: List<IdentityWsModel> = ArrayList()
) {

    // Content is intentionally not exposed in logs
    override fun toString(): String = ""
}
