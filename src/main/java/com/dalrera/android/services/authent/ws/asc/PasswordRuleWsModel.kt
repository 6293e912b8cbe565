package com.dalrera.android.services.authent.ws.asc

import com.google.gson.annotations.SerializedName

/**
 * Model returned by the server when requesting password rules to use when changing or resetting account password
 */
internal data class PasswordRuleWsModel(
    @SerializedName("groupe")
    val group: String? = null,
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("regex")
    val regex: String? = null
)
