package com.dalrera.android.services.authent.ws.asc

import com.google.gson.annotations.SerializedName

/**
 * V2 -> Model returned by the server when requesting password rules to use when changing or resetting account password
 */
internal data class PasswordRuleV2WsModel(
    @SerializedName("code")
    var code: String? = null,
    @SerializedName("message")
    var message: String? = null
)
