package com.dalrera.android.services.authent.ws.asc

import com.google.gson.annotations.SerializedName

/**
 * V2 -> Model returned by the server when requesting password rules to use when changing or resetting account password
 */
internal data class PasswordRulesV2ResponseWsModel(
    @SerializedName("reponse")
    val response: PasswordRulesV2ListWsModel? = null
)
