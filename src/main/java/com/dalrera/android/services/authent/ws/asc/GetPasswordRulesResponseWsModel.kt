package com.dalrera.android.services.authent.ws.asc

import com.google.gson.annotations.SerializedName

/**
 * Model returned by the server when requesting password rules
 */
internal data class GetPasswordRulesResponseWsModel(
    @SerializedName("reponse")
    val response: GetPasswordRulesInternalResponseWsModel? = null
)
