package com.dalrera.android.services.authent.ws.asc

import com.google.gson.annotations.SerializedName

/**
 * V2 -> Container of password rules returned by the server when requesting password rules to use when changing or resetting account password
 */
internal data class PasswordRulesV2ListWsModel(
    @SerializedName("regles")
    val rules: List<PasswordRuleV2WsModel>? = null
)
