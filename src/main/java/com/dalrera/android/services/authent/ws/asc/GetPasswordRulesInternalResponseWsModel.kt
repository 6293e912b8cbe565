/*
 * Gson model of the object nested under "reponse", holding an integer iteration and a nullable
 * password-rule list.
 */
package com.dalrera.android.services.authent.ws.asc

import com.google.gson.annotations.SerializedName

internal data class GetPasswordRulesInternalResponseWsModel(
    @SerializedName("iteration")
    val iteration: Int? = null,
    @SerializedName("regles")
    val rules: List<PasswordRuleWsModel>? = null
)
