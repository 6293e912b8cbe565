/*
 * Holds the init-app response; every field defaults to null, so keys missing from the payload
 * decode without error.
 */
package com.dalrera.android.services.core.ws.model

import kotlinx.serialization.Serializable

@Serializable
internal data class InitAppWsModel(
    val ts: String? = null,
    val action: ActionWsModel? = null,
    val polls: PollsWsModel? = null,
    val configurations: List<ConfigurationWsModel>? = null,
    val identities: IdentitiesWsModel? = null
)
